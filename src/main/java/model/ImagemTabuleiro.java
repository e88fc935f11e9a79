/*
 * Snapshot passed to the view: a 7 by 8 grid of piece codes with the remaining move count and the
 * color and name of the player on turn. The no-argument form is the blank board shown after a
 * match, with color 0 and name "Ninguém".
 */
package model;

public class ImagemTabuleiro {
	int pecas[][];
	int movimentosRestantes;
	int corDaVez;
	String nomeDaVez;

	public ImagemTabuleiro(int pecas[][], int movimentosRestantes, int vez, String nomeVez) {
		this.pecas = pecas;
		this.movimentosRestantes = movimentosRestantes;
		corDaVez = vez;
		nomeDaVez = nomeVez;
	}

	public ImagemTabuleiro() {
		pecas = new int[7][8];
		for (int i = 0; i < 7; i++)
			for (int j = 0; j < 8; j++)
				pecas[i][j] = 0;
		movimentosRestantes = 0;
		nomeDaVez = "Ninguém";
	}

	public int[][] getPecas() {
		return pecas;
	}

	public int getMovimentosRestantes() {
		return movimentosRestantes;
	}

	public int getCorDaVez() {
		return corDaVez;
	}

	public String getNomeDaVez() {
		return nomeDaVez;
	}

	public void setNomeDaVez(String nomeDaVez) {
		this.nomeDaVez = nomeDaVez;
	}

}
