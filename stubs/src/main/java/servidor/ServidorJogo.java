package servidor;

import br.ufsc.inf.leobr.cliente.Cliente;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game server, on localhost at Cliente.PORTA. It keeps the connected players by
 * name, pairs the one who asks for a match (position 1) with another free player (position 2),
 * relays each Jogada to the partner in order, and tells the partner when one side ends the match
 * or disconnects.
 */
public class ServidorJogo {

	private final ServerSocket servidor;
	private final Map<String, Conexao> jogadores = new HashMap<>();

	public ServidorJogo() throws IOException {
		servidor = new ServerSocket(Cliente.PORTA, 50, InetAddress.getLoopbackAddress());
	}

	public static void main(String[] args) throws IOException {
		ServidorJogo servidorJogo = new ServidorJogo();
		System.out.println("Servidor do jogo em localhost:" + Cliente.PORTA);
		servidorJogo.atender();
	}

	public void atender() throws IOException {
		while (true) {
			Socket socket = servidor.accept();
			new Thread(() -> atender(socket)).start();
		}
	}

	private void atender(Socket socket) {
		Conexao conexao = null;
		try (socket) {
			ObjectOutputStream saida = new ObjectOutputStream(socket.getOutputStream());
			saida.flush();
			ObjectInputStream entrada = new ObjectInputStream(socket.getInputStream());
			conexao = new Conexao((String) entrada.readObject(), saida);
			synchronized (this) {
				jogadores.put(conexao.nome, conexao);
			}
			while (true) {
				Object pedido = entrada.readObject();
				synchronized (this) {
					if (Cliente.PEDIDO.equals(pedido))
						parear(conexao);
					else if (Cliente.FIM.equals(pedido))
						encerrar(conexao);
					else if (conexao.parceiro != null)
						conexao.parceiro.enviar(pedido);
				}
			}
		} catch (IOException | ClassNotFoundException e) {
			// The player left or lost the connection.
		} finally {
			if (conexao != null)
				synchronized (this) {
					encerrar(conexao);
					jogadores.remove(conexao.nome, conexao);
				}
		}
	}

	private void parear(Conexao conexao) {
		for (Conexao outro : jogadores.values())
			if (outro != conexao && outro.parceiro == null) {
				conexao.parceiro = outro;
				outro.parceiro = conexao;
				outro.enviar(Cliente.INICIO, 2, conexao.nome);
				conexao.enviar(Cliente.INICIO, 1, outro.nome);
				return;
			}
		conexao.enviar(Cliente.SEM_ADVERSARIO);
	}

	private void encerrar(Conexao conexao) {
		Conexao parceiro = conexao.parceiro;
		if (parceiro != null) {
			parceiro.enviar(Cliente.FIM);
			parceiro.parceiro = null;
			conexao.parceiro = null;
		}
	}

	private static class Conexao {
		final String nome;
		final ObjectOutputStream saida;
		Conexao parceiro;

		Conexao(String nome, ObjectOutputStream saida) {
			this.nome = nome;
			this.saida = saida;
		}

		void enviar(Object... objetos) {
			try {
				for (Object objeto : objetos)
					saida.writeObject(objeto);
				saida.flush();
			} catch (IOException e) {
				// The partner's own thread notices the lost connection and ends the match.
			}
		}
	}
}
