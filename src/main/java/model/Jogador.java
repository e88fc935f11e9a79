package model;

/**
 * A player: the name typed at the start and the piece colour, 1 or -1.
 */
public class Jogador {

	String nome;
	int cor;

	public Jogador(String nome, int cor) {
		this.nome = nome;
		this.cor = cor;
	}

	public String getNome() {
		return nome;
	}

	public int getCor() {
		return cor;
	}

	public void setCor(int cor) {
		this.cor = cor;
	}
}
