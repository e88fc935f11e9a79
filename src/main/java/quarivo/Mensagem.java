/*
 * Base for the client library's moves; each subtype applies itself to a controller.
 */
package quarivo;

import controller.Controlador;

public abstract class Mensagem implements br.ufsc.inf.leobr.cliente.Jogada{

	public abstract void executaJogada(Controlador controlador);
}
