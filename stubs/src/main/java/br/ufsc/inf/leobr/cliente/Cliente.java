package br.ufsc.inf.leobr.cliente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * Stand-in for the network library's client: one player's connection to the game server
 * (servidor.ServidorJogo), one object per player. The server is told the player's name, then
 * requests and Jogada objects; what it sends back goes to the OuvinteCliente.
 */
public class Cliente {

	public static final int PORTA = 47231;
	public static final String PEDIDO = "PEDIDO";
	public static final String INICIO = "INICIO";
	public static final String FIM = "FIM";
	public static final String SEM_ADVERSARIO = "SEM_ADVERSARIO";

	private final OuvinteCliente ouvinte;
	private ObjectOutputStream saida;

	public Cliente(OuvinteCliente ouvinte) {
		this.ouvinte = ouvinte;
	}

	public void conectar(String servidor, String nome) throws IOException {
		Socket socket = new Socket(servidor, PORTA);
		ObjectOutputStream saida = new ObjectOutputStream(socket.getOutputStream());
		saida.writeObject(nome);
		saida.flush();
		ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
		this.saida = saida;
		Thread leitor = new Thread(() -> ler(entrada), "Cliente " + nome);
		leitor.setDaemon(true);
		leitor.start();
	}

	/**
	 * Asks for a two-player match with another connected player.
	 */
	public void iniciarPartida() throws IOException {
		enviar(PEDIDO);
	}

	public void enviarJogada(Jogada jogada) throws IOException {
		enviar(jogada);
	}

	public void finalizarPartida() throws IOException {
		enviar(FIM);
	}

	private synchronized void enviar(Object objeto) throws IOException {
		if (saida == null)
			throw new IOException("Sem conexão com o servidor");
		saida.writeObject(objeto);
		saida.flush();
	}

	private void ler(ObjectInputStream entrada) {
		try {
			while (true) {
				Object aviso = entrada.readObject();
				if (INICIO.equals(aviso))
					ouvinte.iniciarPartida((Integer) entrada.readObject(), (String) entrada.readObject());
				else if (FIM.equals(aviso))
					ouvinte.finalizarPartidaPeloAdversario();
				else if (SEM_ADVERSARIO.equals(aviso))
					ouvinte.semAdversario();
				else
					ouvinte.receberJogada((Jogada) aviso);
			}
		} catch (IOException | ClassNotFoundException e) {
			// The connection is closed; later sends fail and are reported by the caller.
		}
	}
}
