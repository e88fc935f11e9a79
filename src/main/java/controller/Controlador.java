/*
 * Mediates between the Swing board view, the board model and the network actor. Local clicks go to
 * the model, which returns an error text or changes the board. Moves, move counts and bomb columns
 * received from the network are applied through the public setters and executaJogada. The model
 * calls back enviaJogada, enviaMovimentos and enviaBombas to send its changes out. The model must
 * exist before the view and the network actor, since both read the player's name from it.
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

/**
 * Classe que interage com as classes da view e do model
 */
public class Controlador {
    view.Tabuleiro tabuleiroView;
    Tabuleiro modelTabuleiro;
    AtorRede rede;

    public Controlador() {
        modelTabuleiro = new Tabuleiro(this);
        tabuleiroView = new view.Tabuleiro(this);
        tabuleiroView.setVisible(true);
        tabuleiroView.setNomeJogador(modelTabuleiro.getJogador().getNome());
        rede = new AtorRede(this);
        // The player name typed in the model's constructor dialog is used as the network identity.
        rede.conectar(modelTabuleiro.getJogador().getNome(), "localhost");
    }

    /**
     * Retorna a disposicao das pecas no tabuleiro
     */
    public ImagemTabuleiro getDisposicaoPecas() {
        return modelTabuleiro.getDisposicaoPecas();
    }

    /**
     * Método chamado quando o jogador clica em uma das posições do tabuleiro
     * 
     * @param linha  Posicao
     * @param coluna Posicao
     */
    public void clicked(int linha, int coluna) {
        String msgErro; // Mensagem de retorno
        Posicao posicao = modelTabuleiro.getPosicao(linha, coluna);

        // selecionaPosicao returns null on success. A first click only selects a piece; a second
        // click on a valid neighbour runs the move.
        if ((msgErro = modelTabuleiro.selecionaPosicao(posicao)) != null) {
            this.tabuleiroView.mostraMensagem(msgErro);
        } else if (modelTabuleiro.jogoOcorrendo()) {
            // Atualiza estado do tabuleiro na view
            tabuleiroView.atualizaEstado(modelTabuleiro.getDisposicaoPecas());
        } else {
            // Finaliza o jogo
            finalizaPartida(false);
        }
    }

    public Component getFrame() {
        return this.tabuleiroView;
    }

    public void iniciarPartida(String nomeAdversario, Integer posicao) {
        tabuleiroView.trocaVisibilidadeBotao(false);
        // For the first player the model also generates bombs and sends them through enviaBombas,
        // so the bombs go out before the move count below.
        this.modelTabuleiro.iniciarJogo(nomeAdversario, posicao);

        // Se for o primeiro a jogar, envia os movimentos gerados pela rede
        if (posicao == 1) {
            this.rede.enviarMensagem(new NumeroGerado(modelTabuleiro.getMovimentos()));
        }

        // Atualiza estado visual do tabuleiro
        tabuleiroView.atualizaEstado();
    }

    public void iniciarJogo() {
        this.rede.iniciarPartidaRede();
    }

    /**
     * Applies a move received from the opponent. When its count reaches zero, the model swaps
     * turns and sends the new count itself.
     */
    public void executaJogada(int linhaAntiga, int colunaAntiga, int linhaNova, int colunaNova) {
        Posicao antiga = modelTabuleiro.getPosicao(linhaAntiga, colunaAntiga);
        Posicao nova = modelTabuleiro.getPosicao(linhaNova, colunaNova);

        this.modelTabuleiro.executaJogada(antiga, nova);

        if (modelTabuleiro.jogoOcorrendo()) {
            // Atualiza estado do tabuleiro
            this.tabuleiroView.atualizaEstado(modelTabuleiro.getDisposicaoPecas());
        } else {
            // Finaliza o jogo
            finalizaPartida(false);
        }
    }

    /**
     * Stores a count received from the network; the second player starts at 0 until one arrives.
     */
    public void setMovimentos(int numeroGerado) {
        this.modelTabuleiro.setMovimentos(numeroGerado);
        this.tabuleiroView.atualizaEstado(modelTabuleiro.getDisposicaoPecas());
    }

    public void enviaMovimentos(int movimentosRestantes) {
        this.rede.enviarMensagem(new NumeroGerado(movimentosRestantes));
    }

    public void enviaJogada(Posicao antiga, Posicao nova) {
        this.rede.enviarMensagem(new Jogada(antiga.getLinha(), antiga.getColuna(), nova.getLinha(), nova.getColuna()));
    }

    /**
     * Clears the view with an empty image and shows the start button again before resetting the
     * model and the network match.
     */
    public void finalizaPartida() {
        this.tabuleiroView.atualizaEstado(new ImagemTabuleiro());
        this.tabuleiroView.trocaVisibilidadeBotao(true);

        modelTabuleiro.finalizaPartida();
        this.rede.finalizarPartida();
    }

    public void finalizaPartida(boolean desistencia) {
        if (modelTabuleiro.jogoOcorrendo()) {
            // The winner is read before the reset because getVencedor depends on the current turn;
            // with desistencia true the local player wins.
            Jogador vencedor = this.modelTabuleiro.getVencedor(desistencia);

            this.finalizaPartida();
            tabuleiroView.mostraMensagem(vencedor.getNome() + " venceu a partida.");
        }
    }

    /**
     * The model reads five entries, one bomb column for each of rows 1 to 5.
     */
    public void setBombas(int[] bombas) {
        this.modelTabuleiro.setBombas(bombas);
    }

    public void enviaBombas(int[] bombas) {
        this.rede.enviarMensagem(new PosicoesBombas(bombas));
    }

    public void mostraMensagem(String mensagem) {
        this.tabuleiroView.mostraMensagem(mensagem);
    }
}
