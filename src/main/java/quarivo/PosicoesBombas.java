/*
 * Carries bomb positions as a message and, when executed, hands that same array to the controller.
 */
package quarivo;

import controller.Controlador;

public class PosicoesBombas extends Mensagem{

	/**
	 * The array is held by reference, so later changes to it are seen by every holder.
	 */
	int[] bombas;

	public PosicoesBombas(int[] bombas) {

		this.bombas = bombas;
	}

	public int[] getBombas() {
		return bombas;
	}

	public void setBombas(int[] bombas) {
		this.bombas = bombas;
	}

	@Override
	public void executaJogada(Controlador controlador) {
		controlador.setBombas(bombas);
	}
}
