package br.ufsc.inf.leobr.cliente;

/**
 * Stand-in for the network library's listener: what the game server sends, reported by Cliente
 * from its reading thread in the order the server sent it.
 */
public interface OuvinteCliente {

	/**
	 * Position 1 for the player who asked for the match, 2 for the other.
	 */
	void iniciarPartida(int posicao, String adversario);

	void receberJogada(Jogada jogada);

	/**
	 * The other player ended the match, left or lost the connection.
	 */
	void finalizarPartidaPeloAdversario();

	/**
	 * A match was asked for and no other connected player was free.
	 */
	void semAdversario();
}
