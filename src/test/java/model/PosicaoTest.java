/*
 * Checks the cell model alone: which cells count as neighbours of a selected one, and the signed
 * code each cell gives relative to that selection.
 */
package model;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Neighbours and the cell codes the view draws while a piece is selected.
 */
public class PosicaoTest {

	Jogador vermelho = new Jogador("Ana", 1);
	Jogador azul = new Jogador("Bia", -1);

	@Test
	public void vizinhosIncluemDiagonaisMasNaoAPropriaCasa() {
		// Neighbours are the eight cells one step away, diagonals included; (5,3) and (3,1) are
		// two away.
		Posicao selecionada = new Posicao(3, 3, vermelho);
		assertTrue(new Posicao(2, 2, false).verificaVizinho(selecionada));
		assertTrue(new Posicao(4, 3, false).verificaVizinho(selecionada));
		assertFalse(selecionada.verificaVizinho(selecionada));
		assertFalse(new Posicao(5, 3, false).verificaVizinho(selecionada));
		assertFalse(new Posicao(3, 1, false).verificaVizinho(selecionada));
	}

	@Test
	public void codigosDasCasasRelativosASelecionada() {
		// The sign is the colour. ±1 is the selection or a piece out of reach, ±2 a neighbouring
		// piece, ±3 an empty neighbour taking the selection's colour, and 0 an empty cell out of
		// reach.
		Posicao selecionada = new Posicao(3, 3, azul);
		assertEquals(-1, selecionada.getDadosPeca(selecionada));
		assertEquals(1, new Posicao(5, 5, vermelho).getDadosPeca(selecionada));
		assertEquals(0, new Posicao(0, 0, false).getDadosPeca(selecionada));
		assertEquals(2, new Posicao(2, 3, vermelho).getDadosPeca(selecionada));
		assertEquals(-2, new Posicao(4, 4, azul).getDadosPeca(selecionada));
		assertEquals(-3, new Posicao(3, 4, false).getDadosPeca(selecionada));
		assertEquals(3, new Posicao(3, 2, false).getDadosPeca(new Posicao(3, 3, vermelho)));
	}
}
