/*
 * Checks that a player with no server sees connection errors as dialogs and can still click. It
 * then checks that a player connected alone is told no partner is free, while the board stays on
 * screen.
 */
package controller;

import static controller.Jogo.*;
import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

/**
 * Job 9: network errors are told in a dialog and the game keeps running.
 */
public class ErrosDeRedeTest {

	/**
	 * sairTodos closes every player's connection and clears the recorded messages, so no later
	 * test can match this test's dialogs.
	 */
	@After
	public void sair() {
		sairTodos();
	}

	@Test
	public void semServidorESemAdversario() throws Exception {
		Controlador sozinha = jogador("Ana");
		assertTrue(viu(sozinha, "Não foi possível conectar ao servidor localhost."));
		clicarIniciar(sozinha);
		assertTrue(viu(sozinha, "Sem conexão com o servidor."));
		clicar(sozinha, 0, 0);
		assertTrue(viu(sozinha, "Você não está jogando."));

		// The server runs on a daemon thread until the JVM ends. A fresh player then connects, and
		// the match request finds no other free player.
		Jogo.iniciarServidor();
		Controlador ana = jogador("Ana");
		clicarIniciar(ana);
		esperar(() -> viu(ana, "Não há outro jogador livre para a partida."));
		assertTrue(ana.tabuleiroView.isShowing());
	}
}
