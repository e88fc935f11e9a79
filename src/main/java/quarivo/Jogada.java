/*
 * Carries one piece move as a message: the starting and target row and column are stored at
 * construction and, when the message is executed, are passed unchanged to the controller's move
 * handler.
 */
package quarivo;

import controller.Controlador;

public class Jogada extends Mensagem{

	int linhaAntiga;
	int linhaNova;
	int colunaAntiga;
	int colunaNova;

	/**
	 * Parameter order is old row, old column, new row, new column, which differs from the field
	 * declaration order, so callers must follow this signature.
	 */
	public Jogada(int linhaAntiga, int colunaAntiga, int linhaNova, int colunaNova) {

		this.linhaAntiga = linhaAntiga;
		this.linhaNova = linhaNova;
		this.colunaAntiga = colunaAntiga;
		this.colunaNova = colunaNova;
	}

	public int getLinhaAntiga() {
		return linhaAntiga;
	}

	public void setLinhaAntiga(int linhaAntiga) {
		this.linhaAntiga = linhaAntiga;
	}
	public int getLinhaNova() {
		return linhaNova;
	}

	public void setLinhaNova(int linhaNova) {
		this.linhaNova = linhaNova;
	}

	public int getColunaAntiga() {
		return colunaAntiga;
	}

	public void setColunaAntiga(int colunaAntiga) {
		this.colunaAntiga = colunaAntiga;
	}

	public int getColunaNova() {
		return colunaNova;
	}

	public void setColunaNova(int colunaNova) {
		this.colunaNova = colunaNova;
	}

	@Override
	public void executaJogada(Controlador controlador) {
		controlador.executaJogada(linhaAntiga, colunaAntiga, linhaNova, colunaNova);
	}

}
