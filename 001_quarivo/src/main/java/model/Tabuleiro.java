/*
 * Game state for a 7 by 8 board: each cell is a Posicao, the two players are kept as daVez and
 * naoDaVez, and movimentosRestantes counts the moves left in the current turn. iniciarJogo must
 * run first, since cells are filled only there or in finalizaPartida. Local turns go through
 * selecionaPosicao, which picks an owned piece and then moves it to neighbours via
 * executaJogada(nova), reporting each step to the controller. Moves from the peer go through
 * executaJogada(antiga, nova), which swaps the turn at zero moves and then rolls and sends the
 * next count. The first player's side also sends the bomb columns that setBombas applies on the
 * other side.
 */
package model;

import controller.Controlador;

import java.util.Random;

import javax.swing.JOptionPane;

public class Tabuleiro {
	Controlador controlador;
	Posicao casas[][];
	Jogador jogador;
	Jogador daVez;
	Jogador naoDaVez;
	Posicao selecionada;
	int movimentosRestantes;
	boolean jogoOcorrendo = false;

	public Tabuleiro(Controlador controlador) {
		casas = new Posicao[7][8];
		this.controlador = controlador;
		String nome;
		nome = JOptionPane.showInputDialog("Digite seu nome: ");
		jogador = new Jogador(nome, 1);
	}

	public void iniciarJogo(String outroJogador, int posicao) {
		// The first side takes color 1 and a count from (int)(random*6)+1, which is 1 to 6. The
		// second side takes -1 and waits at 0 for setMovimentos.
		if (posicao == 1) {
			jogador.setCor(1);
			daVez = jogador;
			naoDaVez = new Jogador(outroJogador, -1);
			movimentosRestantes = (int) (Math.random() * 6) + 1;
		} else {
			jogador.setCor(-1);
			naoDaVez = jogador;
			daVez = new Jogador(outroJogador, 1);
			movimentosRestantes = 0;
		}

		iniciarCasas();
		if (posicao == 1)
			enviaBombas();
		selecionada = null;
		jogoOcorrendo = true;
	}

	private void iniciarCasas() {
		for (int i = 0; i < 7; i++) {
			// One bomb column per row, 0 to 7. Rows 0 and 6 hold the starting pieces and ignore
			// it, so rows 1 to 5 get one bomb each.
			int indiceBomba = new Random().nextInt(8);
			for (int j = 0; j < 8; j++)
				switch (i) {
				case 0:
					casas[i][j] = new Posicao(i, j, daVez);
					break;
				case 6:
					casas[i][j] = new Posicao(i, j, naoDaVez);
					break;
				default:
					casas[i][j] = new Posicao(i, j, indiceBomba == j);
					break;
				}
		}
	}

	/**
	 * The new cell takes the old cell's owner, so a piece lost to a bomb stays lost.
	 */
	public void moverPeca(Posicao antiga, Posicao nova) {
		nova.setDono(antiga.getDono());
		antiga.setDono(null);
	}

	/**
	 * True once no cell belongs to naoDaVez, the player off turn.
	 */
	private boolean verificaFimDeJogo() {
		boolean ret = true;
		for (int i = 0; i < 7; i++)
			for (int j = 0; j < 8; j++)
				if (casas[i][j].getDono() != null && casas[i][j].getDono().equals(naoDaVez))
					ret = false;
		return ret;
	}

	public ImagemTabuleiro getDisposicaoPecas() {
		if (selecionada != null)
			return getDisposicaoPecas(selecionada);
		else {
			int[][] pecas = new int[7][8];
			for (int i = 0; i < 7; i++)
				for (int j = 0; j < 8; j++)
					pecas[i][j] = casas[i][j].getDadosPeca();
			return new ImagemTabuleiro(pecas, movimentosRestantes, daVez.getCor(), daVez.getNome());
		}
	}

	private ImagemTabuleiro getDisposicaoPecas(Posicao selecionada) {
		if (!selecionada.getDono().equals(daVez))
			return null;
		int[][] pecas = new int[7][8];
		for (int i = 0; i < 7; i++)
			for (int j = 0; j < 8; j++) {
				pecas[i][j] = casas[i][j].getDadosPeca(selecionada);
			}
		return new ImagemTabuleiro(pecas, movimentosRestantes, daVez.getCor(), daVez.getNome());
	}

	public Posicao getPosicao(int i, int j) {
		return casas[i][j];
	}

	/**
	 * Local move: selecionada follows the moved piece, so the next click moves it again. With a
	 * count of 2, the first move leaves 1 and the second clears the selection and passes the turn.
	 */
	public void executaJogada(Posicao nova) {
		moverPeca(selecionada, nova);
		controlador.enviaJogada(selecionada, nova);
		selecionada = nova;

		if (verificaFimDeJogo()) {
			controlador.finalizaPartida(false);
		}
		if (movimentosRestantes > 1)
			movimentosRestantes--;
		else {
			selecionada = null;
			trocaVez();

		}
	}

	public String selecionaPosicao(Posicao posicao) {
		if (!jogoOcorrendo) {
			return "Você não está jogando.";
		} else if (!jogador.equals(daVez)) {
			return "Não é a sua vez.";
		} else if (selecionada != null) {
			if (!selecionada.verificaVizinho(posicao)) {
				return "Posição inválida";
			}

			// Stepping on a bomb clears the moving cell, uses up the bomb and forces the count to
			// 1, so the executaJogada call below ends the turn.
			if (posicao.contemBomba()) {
				selecionada.setDono(null);
				posicao.setBomba(false);
				movimentosRestantes = 1;
				controlador.mostraMensagem("Você pisou em uma bomba!");
				executaJogada(posicao);

			} else {
				executaJogada(posicao);
			}

		} else if (posicao.getDono() == null || !daVez.equals(posicao.getDono())) {
			return "Posição inválida";
		} else {
			selecionada = posicao;

		}
		return null;
	}

	public Jogador getJogador() {
		return jogador;
	}

	public void setMovimentos(int movimentos) {
		movimentosRestantes = movimentos;
	}

	public int getMovimentos() {
		return movimentosRestantes;
	}

	public int gerarMovimentos() {
		return movimentosRestantes = (int) (Math.random() * 6) + 1;
	}

	public Jogador getVencedor(boolean desistencia) {
		if (desistencia)
			return jogador;
		else
			return daVez;
	}

	/**
	 * A bomb empties both cells, is used up and ends the turn. At 0, while the match goes on, this
	 * side swaps turns, rolls the next count and sends it.
	 */
	public void executaJogada(Posicao antiga, Posicao nova) {

		if (nova.contemBomba()) {
			nova.setDono(null);
			antiga.setDono(null);
			nova.setBomba(false);
			movimentosRestantes = 0;
		} else {
			moverPeca(antiga, nova);
			movimentosRestantes--;
		}
		if (verificaFimDeJogo()) {
			controlador.finalizaPartida(false);
		}
		// jogoOcorrendo is false here if the check above ended the match, so no turn swap happens
		// and no count is sent after the end.
		if (movimentosRestantes == 0 && jogoOcorrendo) {
			trocaVez();
			controlador.enviaMovimentos(gerarMovimentos());
		}
	}

	public void trocaVez() {
		Jogador anterior = daVez;
		daVez = naoDaVez;
		naoDaVez = anterior;
	}

	public boolean jogoOcorrendo() {

		return jogoOcorrendo;
	}

	public void finalizaPartida() {
		for (int i = 0; i < 7; i++)
			for (int j = 0; j < 8; j++)
				casas[i][j] = new Posicao(i, j, null);
		jogoOcorrendo = false;
		selecionada = null;
	}

	/**
	 * bombas must hold 5 columns in 0 to 7, one for each of rows 1 to 5. All flags are cleared
	 * first, so the received layout replaces the local random one.
	 */
	public void setBombas(int[] bombas) {
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 8; j++) {
				casas[i][j].setBomba(false);
			}

		}
		for (int i = 0; i < 5; i++) {
			casas[i + 1][bombas[i]].setBomba(true);

		}
		String linha = "";
		for (int i = 0; i < 7; i++) {
			for (int j = 0; j < 8; j++) {
				linha += casas[i][j].contemBomba() + " ";
			}
			System.out.println("SET BOMBAS");
			System.out.println(linha);
			linha = "";
		}
	}

	private void enviaBombas() {
		// bombas[k] holds the column of the bomb in row k + 1
		int[] bombas = new int[5];
		for (int i = 1; i < 6; i++) {
			for (int j = 0; j < 8; j++) {
				if (casas[i][j].contemBomba())
					bombas[i - 1] = j;
			}
		}
		controlador.enviaBombas(bombas);

	}
}
