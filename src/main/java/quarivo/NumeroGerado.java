/*
 * Wraps a generated number as a message; executing it sets the controller's move count to that
 * number.
 */
package quarivo;

import controller.Controlador;

public class NumeroGerado extends Mensagem{
	
	int numeroGerado;

	public NumeroGerado(int numeroGerado) {
		
		this.numeroGerado = numeroGerado;
	}
	
	@Override
	public void executaJogada(Controlador controlador) {
		controlador.setMovimentos(numeroGerado);
	}

}
