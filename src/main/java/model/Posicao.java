/*
 * One board cell with its coordinates, its owning player or null, and a bomb flag. Drawing codes
 * come from the owner's color, or 0 when the cell is empty.
 */
package model;

public class Posicao {

	Jogador dono;
	int linha;
	int coluna;
	boolean bomba;

	Posicao() {

	}

	Posicao(int linha, int coluna, Jogador dono) {
		this.linha = linha;
		this.coluna = coluna;
		this.dono = dono;
	}

	Posicao(int linha, int coluna, boolean bomba) {
		this.linha = linha;
		this.coluna = coluna;
		this.bomba = bomba;
	}

	public boolean contemBomba() {
		return bomba;
	}

	public void setBomba(boolean b) {
		bomba = b;
	}

	public Jogador getDono() {
		return dono;
	}

	public void setDono(Jogador dono) {
		this.dono = dono;
	}

	public int getLinha() {
		return linha;
	}

	public void setLinha(int linha) {
		this.linha = linha;
	}

	public int getColuna() {
		return coluna;
	}

	public void setColuna(int coluna) {
		this.coluna = coluna;
	}

	public int getDadosPeca() {
		if (getDono() == null)
			return 0;
		else
			return getDono().getCor();

	}

	/**
	 * Codes while a piece is selected: the selected cell and cells not next to it give their
	 * color, adjacent occupied cells double it (-1 gives -2), and adjacent empty cells give 3 or
	 * -3 by the selected piece's color.
	 */
	public int getDadosPeca(Posicao selecionada) {
		if (!verificaVizinho(selecionada) || this.equals(selecionada))
			return getCor();
		else if (getDono() != null)
			return getCor() * 2;
		else
			return selecionada.getCor() > 0 ? 3 : -3;
	}

	public int getCor() {
		if (getDono() == null)
			return 0;
		else
			return getDono().getCor();
	}

	/**
	 * Adjacent means at most one row and one column away, diagonals included, and never the same
	 * cell: (2,3) and (3,4) qualify, but (2,3) and (4,3) do not.
	 */
	boolean verificaVizinho(Posicao selecionada) {
		if (selecionada.equals(this))
			return false;
		if (Math.abs(getLinha() - selecionada.getLinha()) > 1)
			return false;
		if (Math.abs(getColuna() - selecionada.getColuna()) > 1)
			return false;
		return true;
	}
}
