package quarivo;

import br.ufsc.inf.leobr.cliente.Cliente;
import br.ufsc.inf.leobr.cliente.Jogada;
import br.ufsc.inf.leobr.cliente.OuvinteCliente;

import controller.Controlador;

import java.io.IOException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Links the controller to the network: starts and ends matches and sends messages through the
 * client, and hands what arrives on to the controller on the Swing event thread, in order.
 */
public class AtorRede implements OuvinteCliente {

	private static final String SEM_CONEXAO = "Sem conexão com o servidor.";

	Controlador controlador;
	Cliente cliente;

	public AtorRede(Controlador controlador) {
		this.controlador = controlador;
		cliente = new Cliente(this);
	}

	public void conectar(String nome, String servidor) {
		try {
			cliente.conectar(servidor, nome);
		} catch (IOException e) {
			mostraErro("Não foi possível conectar ao servidor " + servidor + ".");
		}
	}

	public void iniciarPartidaRede() {
		try {
			cliente.iniciarPartida();
		} catch (IOException e) {
			mostraErro(SEM_CONEXAO);
		}
	}

	/**
	 * After the end of a match the server drops what is still sent.
	 */
	public void enviarMensagem(Mensagem mensagem) {
		try {
			cliente.enviarJogada(mensagem);
		} catch (IOException e) {
			mostraErro(SEM_CONEXAO);
		}
	}

	public void finalizarPartida() {
		try {
			cliente.finalizarPartida();
		} catch (IOException e) {
			mostraErro(SEM_CONEXAO);
		}
	}

	@Override
	public void iniciarPartida(int posicao, String adversario) {
		SwingUtilities.invokeLater(() -> controlador.iniciarPartida(adversario, posicao));
	}

	@Override
	public void receberJogada(Jogada jogada) {
		SwingUtilities.invokeLater(() -> ((Mensagem) jogada).executaJogada(controlador));
	}

	@Override
	public void finalizarPartidaPeloAdversario() {
		SwingUtilities.invokeLater(() -> controlador.finalizaPartida(true));
	}

	@Override
	public void semAdversario() {
		SwingUtilities.invokeLater(() -> mostraErro("Não há outro jogador livre para a partida."));
	}

	private void mostraErro(String mensagem) {
		JOptionPane.showMessageDialog(controlador.getFrame(), mensagem);
	}
}
