/*
 * Plays whole matches between two players in one JVM through one server, checking that both sides
 * agree on board, turn, roll and bombs. It also covers selection, moves, bombs, wins, a player
 * leaving and refused clicks, judged by the models, the drawn icons and the dialog messages
 * recorded by Jogo. Every player is registered in jogadores, so the sairTodos call after each test
 * closes its connections and forgets its messages.
 */
package controller;

import static controller.Jogo.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import model.ImagemTabuleiro;
import model.Jogador;
import model.Tabuleiro;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 1 to 8: two players in one JVM against the stand-in server, Ana asking for the match.
 */
public class PartidaTest {

	Controlador ana;
	Controlador bia;

	/**
	 * The server thread lives until the JVM ends, so it is started once for the whole class.
	 */
	@BeforeClass
	public static void iniciarServidor() throws Exception {
		Jogo.iniciarServidor();
	}

	@After
	public void sair() {
		sairTodos();
	}

	/**
	 * Ana is created first and asks for the match, so she plays first with colour 1.
	 * iniciarPartida returns only once Bia holds the match and a roll.
	 */
	private void jogadoresEmPartida() {
		ana = jogador("Ana");
		bia = jogador("Bia");
		iniciarPartida(ana, bia);
	}

	@Test
	public void inicioPedeNomeAbreTabuleiroEConecta() throws Exception {
		// The queued name answers the prompt opened by HitLogic.main. The window is found among
		// the shown ones, and its controller is read by reflection so sairTodos can close it.
		nomes.add("Carla");
		HitLogic.main(new String[0]);
		view.Tabuleiro janela = null;
		for (Window w : Window.getWindows())
			if (w instanceof view.Tabuleiro && w.isShowing())
				janela = (view.Tabuleiro) w;
		Controlador carla = (Controlador) campo(janela, "controlador");
		jogadores.add(carla);
		List<String> textos = new ArrayList<>();
		int casas = 0;
		for (Component c : componentes(janela.getContentPane())) {
			if (c instanceof JLabel && ((JLabel) c).getText() != null)
				textos.add(((JLabel) c).getText());
			casas += c instanceof view.Posicao ? 1 : 0;
		}
		// 56 cells, 7 rows of 8, the grid the other tests index as rows 0 to 6 and columns 0 to 7.
		assertEquals(56, casas);
		assertTrue(textos.containsAll(List.of("Carla", "Movimentos restantes:", "Jogador da vez:")));
		assertEquals("Iniciar jogo", botao(carla).getText());

		ana = jogador("Ana");
		// Carla asks, so Ana's image names her as the player to move.
		iniciarPartida(carla, ana);
		assertEquals("Carla", imagem(ana).getNomeDaVez());
	}

	@Test
	public void iniciarPartidaMostraOMesmoJogoNosDoisLados() {
		jogadoresEmPartida();
		ImagemTabuleiro a = imagem(ana), b = imagem(bia);
		assertEquals(1, ana.modelTabuleiro.getJogador().getCor());
		assertEquals(-1, bia.modelTabuleiro.getJogador().getCor());
		for (ImagemTabuleiro imagem : new ImagemTabuleiro[] { a, b }) {
			assertEquals("Ana", imagem.getNomeDaVez());
			assertEquals(a.getMovimentosRestantes(), imagem.getMovimentosRestantes());
			for (int j = 0; j < 8; j++) {
				assertEquals(1, imagem.getPecas()[0][j]);
				assertEquals(-1, imagem.getPecas()[6][j]);
			}
		}
		// The roll, identical on both sides, lies from 1 to 6.
		assertTrue(a.getMovimentosRestantes() >= 1 && a.getMovimentosRestantes() <= 6);
		for (int i = 0; i < 7; i++) {
			int bombas = 0;
			for (int j = 0; j < 8; j++) {
				boolean bomba = ana.modelTabuleiro.getPosicao(i, j).contemBomba();
				assertEquals(bomba, bia.modelTabuleiro.getPosicao(i, j).contemBomba());
				bombas += bomba ? 1 : 0;
			}
			// Rows 1 to 5 hold exactly one bomb each; rows 0 and 6, where the pieces start, hold
			// none.
			assertEquals(i >= 1 && i <= 5 ? 1 : 0, bombas);
		}
		// Icons follow the model, so they are awaited: 16 is eight pieces per side, and the start
		// button is hidden during play.
		esperar(() -> pecasVisiveis(ana) == 16 && pecasVisiveis(bia) == 16);
		assertFalse(botao(ana).isVisible());
		assertFalse(botao(bia).isVisible());
	}

	@Test
	public void selecionarMostraOsVizinhos() throws Exception {
		jogadoresEmPartida();
		// Codes after selecting (0,3): 1 the selection itself, 2 the neighbouring own piece, 3 an
		// empty neighbour, 0 an empty cell out of reach.
		clicar(ana, 0, 3);
		int[][] pecas = imagem(ana).getPecas();
		assertEquals(1, pecas[0][3]);
		assertEquals(2, pecas[0][2]);
		assertEquals(3, pecas[1][3]);
		assertEquals(0, pecas[2][3]);
		// An empty neighbour is painted in the selected piece's colour.
		BufferedImage tela = new BufferedImage(80, 80, BufferedImage.TYPE_INT_RGB);
		// The cell's first child is painted into an 80 by 80 image, and its centre pixel is
		// compared.
		view.Posicao vizinha = ((view.Posicao[][]) campo(ana.tabuleiroView, "posicoes"))[1][3];
		emSwing(() -> vizinha.getComponent(0).paint(tela.getGraphics()));
		assertEquals(new Color(250, 0, 0).getRGB(), tela.getRGB(40, 40));
	}

	@Test
	public void moverChegaAoOutroLadoEPassaAVez() {
		jogadoresEmPartida();
		int coluna = colunaDaLinha1(ana.modelTabuleiro, false);
		emSwing(() -> {
			// Two moves each, so one step leaves 1 and the step back ends the turn.
			ana.setMovimentos(2);
			bia.setMovimentos(2);
		});
		clicar(ana, 0, coluna);
		clicar(ana, 1, coluna);
		// Bia's copy arrives over the network, so it is awaited.
		esperar(() -> imagem(bia).getPecas()[1][coluna] == 1 && imagem(bia).getMovimentosRestantes() == 1);
		assertEquals(0, imagem(bia).getPecas()[0][coluna]);
		assertEquals(1, imagem(ana).getMovimentosRestantes());

		// The last move returns the piece to row 0 and passes the turn; both sides then show the
		// same new roll.
		clicar(ana, 0, coluna);
		esperar(() -> "Bia".equals(imagem(bia).getNomeDaVez())
				&& imagem(ana).getMovimentosRestantes() == imagem(bia).getMovimentosRestantes());
		assertEquals("Bia", imagem(ana).getNomeDaVez());
		assertEquals(1, imagem(bia).getPecas()[0][coluna]);
	}

	@Test
	public void bombaLevaAPecaNosDoisLados() {
		jogadoresEmPartida();
		int coluna = colunaDaLinha1(ana.modelTabuleiro, true);
		clicar(ana, 0, coluna);
		clicar(ana, 1, coluna);
		// Only the mover sees the bomb message. On both sides the piece and the bomb vanish and
		// the turn passes.
		assertTrue(viu(ana, "Você pisou em uma bomba!"));
		esperar(() -> "Bia".equals(imagem(bia).getNomeDaVez()));
		for (Controlador jogador : new Controlador[] { ana, bia }) {
			assertEquals(0, imagem(jogador).getPecas()[0][coluna]);
			assertEquals(0, imagem(jogador).getPecas()[1][coluna]);
			assertFalse(jogador.modelTabuleiro.getPosicao(1, coluna).contemBomba());
		}
		assertEquals("Bia", imagem(ana).getNomeDaVez());
	}

	@Test
	public void tomarAUltimaPecaVenceNosDoisLados() {
		jogadoresEmPartida();
		// Ana's piece moves from (5,0) onto (6,0), Bia's only remaining piece.
		deixarUltimaPecaAoAlcanceDeAna();
		clicar(ana, 5, 0);
		clicar(ana, 6, 0);
		esperar(() -> viu(ana, "Ana venceu a partida.") && viu(bia, "Ana venceu a partida.")
				&& !bia.modelTabuleiro.jogoOcorrendo());
		for (Controlador jogador : new Controlador[] { ana, bia }) {
			assertFalse(jogador.modelTabuleiro.jogoOcorrendo());
			// After the win each board shows no pieces and offers the start button again.
			assertEquals(0, pecasVisiveis(jogador));
			assertTrue(botao(jogador).isVisible());
		}
		// The last end message reaches the server first, as it would before a player clicks again.
		dormir(500);
		iniciarPartida(ana, bia);
		assertTrue(ana.modelTabuleiro.jogoOcorrendo());

		// The winner leaves while the loser still reads the message: the loser is not named winner.
		deixarUltimaPecaAoAlcanceDeAna();
		clicar(ana, 5, 0);
		// invokeLater lets the test continue while the click's dialogs are still pending; clicar
		// would wait for them. Ana can then leave while Bia's message is open.
		SwingUtilities.invokeLater(() -> ana.tabuleiroView.clicked(6, 0));
		esperar(() -> dialogoAberto(bia));
		Jogo.sair(ana);
		// Gives the dropped connection time to reach Bia while her dialog still shows.
		dormir(300);
		esperar(() -> !dialogoAberto(bia));
		assertTrue(viu(bia, "Ana venceu a partida."));
		assertFalse(viu(bia, "Bia venceu a partida."));
	}

	private void deixarUltimaPecaAoAlcanceDeAna() {
		emSwing(() -> {
			for (Controlador jogador : new Controlador[] { ana, bia }) {
				Tabuleiro tabuleiro = jogador.modelTabuleiro;
				// Only column 0 of row 6 keeps Bia's piece. Both models are changed alike so they
				// stay equal.
				for (int j = 1; j < 8; j++)
					tabuleiro.getPosicao(6, j).setDono(null);
				Jogador dono = tabuleiro.getPosicao(0, 0).getDono();
				tabuleiro.getPosicao(5, 0).setDono(dono);
				// Clears any bomb that row 5 may hold at that cell.
				tabuleiro.getPosicao(5, 0).setBomba(false);
			}
		});
	}

	/**
	 * Message dialogs are owned by the board window, as viu's owner check relies on.
	 */
	private static boolean dialogoAberto(Controlador jogador) {
		for (Window janela : jogador.tabuleiroView.getOwnedWindows())
			if (janela.isShowing())
				return true;
		return false;
	}

	@Test
	public void quemFicaVenceQuandoOOutroSai() {
		jogadoresEmPartida();
		// The server tells Ana her partner left, and the match ends with her as the winner.
		Jogo.sair(bia);
		esperar(() -> viu(ana, "Ana venceu a partida."));
		esperar(() -> !ana.modelTabuleiro.jogoOcorrendo() && pecasVisiveis(ana) == 0 && botao(ana).isVisible());
	}

	@Test
	public void cliquesRecusados() {
		ana = jogador("Ana");
		bia = jogador("Bia");
		clicar(ana, 0, 0);
		assertTrue(viu(ana, "Você não está jogando."));
		iniciarPartida(ana, bia);
		clicar(bia, 6, 0);
		assertTrue(viu(bia, "Não é a sua vez."));
		// Of the next four clicks, (3,3), (6,0) and (2,0) are refused. (0,0) selects Ana's own
		// piece without a message, and (2,0) is two rows from it.
		int vistas = mensagens.size();
		clicar(ana, 3, 3);
		clicar(ana, 6, 0);
		clicar(ana, 0, 0);
		clicar(ana, 2, 0);
		assertEquals(vistas + 3, mensagens.size());
		for (Object[] vista : mensagens.subList(vistas, vistas + 3))
			assertEquals("Posição inválida", vista[1]);
	}

	/**
	 * Returns the first column of row 1 whose bomb state matches. Row 1 holds exactly one bomb, so
	 * with the bomb at column 0, asking for false returns 1.
	 */
	private static int colunaDaLinha1(Tabuleiro tabuleiro, boolean bomba) {
		int coluna = 0;
		while (tabuleiro.getPosicao(1, coluna).contemBomba() != bomba)
			coluna++;
		return coluna;
	}
}
