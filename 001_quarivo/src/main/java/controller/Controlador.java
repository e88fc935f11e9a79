/*
 * Connects the Swing window, the board model and the network actor. Clicks go to the model's
 * selection logic, moves received from the peer are applied by their coordinates, and turn counts,
 * moves and bomb columns leave as messages through rede. The model is built in a field
 * initializer, so its name prompt runs before the constructor creates the view and connects under
 * that name. A match ends through finalizaPartida, which blanks the view, resets the model and
 * tells the network.
 */
package controller;

import java.awt.Component;

import model.ImagemTabuleiro;
import model.Jogador;
import model.Posicao;
import model.Tabuleiro;

import quarivo.AtorRede;
import quarivo.Jogada;
import quarivo.NumeroGerado;
import quarivo.PosicoesBombas;

public class Controlador {
	view.Tabuleiro tabuleiroView;
	Tabuleiro modelTabuleiro = new Tabuleiro(this);
	AtorRede rede;

	public Controlador() {
		tabuleiroView = new view.Tabuleiro(this);
		tabuleiroView.setVisible(true);
		tabuleiroView.setNomeJogador(modelTabuleiro.getJogador().getNome());
		rede = new AtorRede(this);
		rede.conectar(modelTabuleiro.getJogador().getNome(), "venus.inf.ufsc.br");

	}

	public ImagemTabuleiro getDisposicaoPecas() {
		return modelTabuleiro.getDisposicaoPecas();
	}

	/**
	 * Local click path: the model returns an error text or null. On null it may have moved a
	 * piece, so the board is redrawn.
	 */
	public void clicked(int linha, int coluna) {
		Posicao posicao = modelTabuleiro.getPosicao(linha, coluna);
		String msgErro = modelTabuleiro.selecionaPosicao(posicao);
		if (msgErro != null) {
			tabuleiroView.mostraMensagem(msgErro);
		} else {
			if (modelTabuleiro.jogoOcorrendo()) {
				tabuleiroView.atualizaEstado(modelTabuleiro.getDisposicaoPecas());
			} else {
				finalizaPartida(false);
			}
		}
	}

	public Component getFrame() {
		return tabuleiroView;
	}

	public void iniciarPartida(String nomeAdversario, Integer posicao) {
		tabuleiroView.trocaVisibilidadeBotao(false);
		modelTabuleiro.iniciarJogo(nomeAdversario, posicao);
		// Position 1 is the side that moves first. iniciarJogo has just rolled its count (1 to 6)
		// and sent the bomb columns, so the count goes out after them.
		if (posicao == 1)
			rede.enviarMensagem(new NumeroGerado(modelTabuleiro.getMovimentos()));
		tabuleiroView.atualizaEstado();
	}

	public void iniciarJogo() {
		rede.iniciarPartidaRede();
	}

	/**
	 * Applies a move received from the peer; the model handles bombs and the turn swap.
	 */
	public void executaJogada(int linhaAntiga, int colunaAntiga, int linhaNova, int colunaNova) {
		Posicao antiga = modelTabuleiro.getPosicao(linhaAntiga, colunaAntiga);
		Posicao nova = modelTabuleiro.getPosicao(linhaNova, colunaNova);
		modelTabuleiro.executaJogada(antiga, nova);
		if (modelTabuleiro.jogoOcorrendo()) {
			tabuleiroView.atualizaEstado(modelTabuleiro.getDisposicaoPecas());
		} else {
			finalizaPartida(false);
		}
	}

	public void setMovimentos(int numeroGerado) {
		modelTabuleiro.setMovimentos(numeroGerado);
		tabuleiroView.atualizaEstado(modelTabuleiro.getDisposicaoPecas());
	}

	public void enviaMovimentos(int movimentosRestantes) {
		rede.enviarMensagem(new NumeroGerado(movimentosRestantes));
	}

	public void enviaJogada(Posicao antiga, Posicao nova) {
		rede.enviarMensagem(new Jogada(antiga.getLinha(), antiga.getColuna(), nova.getLinha(), nova.getColuna()));
	}

	public void finalizaPartida() {
		tabuleiroView.atualizaEstado(new ImagemTabuleiro());
		tabuleiroView.trocaVisibilidadeBotao(true);
		modelTabuleiro.finalizaPartida();
		rede.finalizarPartida();
	}

	public void finalizaPartida(boolean desistencia) {
		if (modelTabuleiro.jogoOcorrendo()) {
			// With desistencia true the local player is named winner, otherwise the player on
			// turn.
			Jogador vencedor = modelTabuleiro.getVencedor(desistencia);
			finalizaPartida();
			tabuleiroView.mostraMensagem(vencedor.getNome() + " venceu a partida.");
		}
	}

	public void setBombas(int[] bombas) {
		modelTabuleiro.setBombas(bombas);
	}

	public void enviaBombas(int[] bombas) {
		rede.enviarMensagem(new PosicoesBombas(bombas));
	}

	public void mostraMensagem(String mensagem) {
		tabuleiroView.mostraMensagem(mensagem);
	}
}
