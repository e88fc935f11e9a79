package controller;

import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import model.ImagemTabuleiro;
import servidor.ServidorJogo;

/**
 * Test helper: plays the part of the people at the keyboard. A thread answers each modal dialog
 * (the name prompt with the next queued name, messages with OK) and records the messages shown
 * over each window.
 */
class Jogo {

	static final Queue<String> nomes = new ConcurrentLinkedQueue<>();
	static final List<Object[]> mensagens = new ArrayList<>();
	static final List<Controlador> jogadores = new ArrayList<>();
	static Set<Window> abertas = new HashSet<>();

	static {
		Thread respondedor = new Thread(() -> {
			while (true) {
				emSwing(Jogo::responder);
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		});
		respondedor.setDaemon(true);
		respondedor.start();
	}

	/**
	 * A dialog is answered only once it was open at the previous look, as a person would: one
	 * closed at the very moment it opens can leave its caller blocked.
	 */
	private static void responder() {
		Set<Window> vistas = abertas;
		abertas = new HashSet<>();
		for (Window janela : Window.getWindows())
			if (janela instanceof JDialog && janela.isShowing() && !vistas.contains(janela))
				abertas.add(janela);
			else if (janela instanceof JDialog && janela.isShowing()) {
				JOptionPane painel = (JOptionPane) ((JDialog) janela).getContentPane().getComponent(0);
				if (painel.getWantsInput())
					painel.setInputValue(nomes.poll());
				else
					synchronized (mensagens) {
						mensagens.add(new Object[] { janela.getOwner(), painel.getMessage() });
					}
				painel.setValue(JOptionPane.OK_OPTION);
			}
	}

	/**
	 * The stand-in server, on a thread that ends with the test JVM.
	 */
	static void iniciarServidor() throws IOException {
		ServidorJogo servidor = new ServidorJogo();
		Thread thread = new Thread(() -> {
			try {
				servidor.atender();
			} catch (IOException e) {
				// The test JVM ends.
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Starts a player as HitLogic does, answering the name prompt with the given name.
	 */
	static Controlador jogador(String nome) {
		nomes.add(nome);
		Controlador controlador = new Controlador();
		jogadores.add(controlador);
		return controlador;
	}

	static void clicar(Controlador jogador, int linha, int coluna) {
		emSwing(() -> jogador.tabuleiroView.clicked(linha, coluna));
	}

	static void clicarIniciar(Controlador jogador) {
		JButton botao = botao(jogador);
		emSwing(() -> botao.dispatchEvent(new MouseEvent(botao, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
	}

	/**
	 * A starts a match with B and both wait until B has A's roll.
	 */
	static void iniciarPartida(Controlador a, Controlador b) {
		clicarIniciar(a);
		esperar(() -> b.modelTabuleiro.jogoOcorrendo() && b.modelTabuleiro.getMovimentos() > 0);
	}

	static boolean viu(Controlador jogador, String mensagem) {
		synchronized (mensagens) {
			for (Object[] vista : mensagens)
				if (vista[0] == jogador.tabuleiroView && mensagem.equals(vista[1]))
					return true;
		}
		return false;
	}

	static void esperar(BooleanSupplier condicao) {
		boolean[] pronto = new boolean[1];
		for (int i = 0; i < 500 && !pronto[0]; i++) {
			emSwing(() -> pronto[0] = condicao.getAsBoolean());
			if (!pronto[0])
				dormir(20);
		}
		if (!pronto[0])
			fail("a condição não se cumpriu");
	}

	static ImagemTabuleiro imagem(Controlador jogador) {
		return jogador.modelTabuleiro.getDisposicaoPecas();
	}

	/**
	 * Cells of the window that show a piece image.
	 */
	static int pecasVisiveis(Controlador jogador) {
		int pecas = 0;
		for (Component componente : componentes(jogador.tabuleiroView.getContentPane()))
			if (componente instanceof JLabel && ((JLabel) componente).getIcon() != null)
				pecas++;
		return pecas;
	}

	static JButton botao(Controlador jogador) {
		for (Component componente : componentes(jogador.tabuleiroView.getContentPane()))
			if (componente instanceof JButton)
				return (JButton) componente;
		throw new AssertionError("sem botão");
	}

	static List<Component> componentes(Container container) {
		List<Component> todos = new ArrayList<>();
		for (Component componente : container.getComponents()) {
			todos.add(componente);
			if (componente instanceof Container)
				todos.addAll(componentes((Container) componente));
		}
		return todos;
	}

	/**
	 * The player leaves: the connection drops and the window closes, without ending the JVM.
	 */
	static void sair(Controlador jogador) {
		try {
			((Closeable) campo(campo(jogador.rede, "cliente"), "saida")).close();
		} catch (Exception e) {
			// Never connected.
		}
		emSwing(() -> jogador.tabuleiroView.dispose());
	}

	static void sairTodos() {
		for (Controlador jogador : jogadores)
			sair(jogador);
		jogadores.clear();
		synchronized (mensagens) {
			mensagens.clear();
		}
	}

	static Object campo(Object objeto, String nome) throws ReflectiveOperationException {
		Field campo = objeto.getClass().getDeclaredField(nome);
		campo.setAccessible(true);
		return campo.get(objeto);
	}

	static void emSwing(Runnable acao) {
		try {
			SwingUtilities.invokeAndWait(acao);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static void dormir(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
