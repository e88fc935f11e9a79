package br.ufsc.inf.leobr.cliente;

import java.io.Serializable;

/**
 * Stand-in for the network library's move type: what one player sends to the other, by Java
 * serialization through the game server.
 */
public interface Jogada extends Serializable {
}
