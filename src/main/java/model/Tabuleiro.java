package model;

import controller.Controlador;

import java.util.Random;

import javax.swing.JOptionPane;

/**
 * Classe que contem os atributos e métodos envolvidos no jogo.
 */
public class Tabuleiro {
    Controlador controlador;
    Posicao[][] casas; // Matriz de posicoes
    Jogador jogador;
    Jogador daVez;
    Jogador naoDaVez;
    Posicao selecionada;
    int movimentosRestantes;
    boolean jogoOcorrendo;

    /**
     * Contrutor padrão
     */
    public Tabuleiro(Controlador controlador) {
        this.jogoOcorrendo = false;
        this.casas = new Posicao[7][8];
        this.controlador = controlador;

        // Seta jogador
        String nome = JOptionPane.showInputDialog("Digite seu nome: ");
        this.jogador = new Jogador(nome, 1);
    }

    /**
     * (Re)inicializa o tabuleiro, definindo os jogadores, posições iniciais, etc.
     * 
     * @param outroJogador
     * @param posicao      que o jogador ocupa (1 para o primeiro a jogar)
     */
    public void iniciarJogo(String outroJogador, int posicao) {
        // define jogadores de acordo com a posicao
        if (posicao == 1) {
            jogador.setCor(1);
            this.daVez = this.jogador;
            this.naoDaVez = new Jogador(outroJogador, -1);
            // Math.random() is in [0, 1), so this yields 1 to 6; for example 0.95 * 6 + 1 = 6.7,
            // truncated to 6.
            this.movimentosRestantes = (int) ((Math.random() * 6) + 1);// entre 1 e 6 movimentos inicialmente
        } else {
            jogador.setCor(-1);
            this.naoDaVez = this.jogador;
            this.daVez = new Jogador(outroJogador, 1);
            this.movimentosRestantes = 0;// Este valor ja vem setado pela rede, caso este seja o player2
        }

        // Inicia tabuleiro
        iniciarCasas();

        // so envia as bombas se for o player 1
        if (posicao == 1)
            enviaBombas();

        // Define variaveis de controle
        selecionada = null;
        jogoOcorrendo = true;
    }

    /**
     * Inicia posiçõe, definindo seus respectivos proprietários
     */
    private void iniciarCasas() {
        // Inicializa casas
        for (int i = 0; i < 7; i++) {
            // A new column is drawn for each row, so each of rows 1 to 5 gets exactly one bomb;
            // the value drawn for rows 0 and 6 is unused. Only player 1 sends its layout, and
            // player 2 replaces its own through setBombas.
            int indiceBomba = new Random().nextInt(8);
            for (int j = 0; j < 8; j++) {
                switch (i) {
                    case 0:
                        // Row 0 belongs to the player who moves first and row 6 to the other,
                        // whichever side is local.
                        casas[i][j] = new Posicao(i, j, daVez);
                        break;
                    case 6:
                        casas[i][j] = new Posicao(i, j, naoDaVez);
                        break;
                    default:
                        casas[i][j] = new Posicao(i, j, indiceBomba == j);
                }
            }
        }
    }

    /**
     * Muda o dono da peça para determinar sua movimentação
     * 
     * @param antiga Posicao
     * @param nova   Posicao
     */
    public void moverPeca(Posicao antiga, Posicao nova) {
        nova.setDono(antiga.getDono());
        antiga.setDono(null);
    }

    /**
     * Verifica se jogador da vez conseguiu remover todas as peças do inimigo
     * 
     * @return boolean se é fim de jogo
     */
    private boolean verificaFimDeJogo() {
        // True when no square is owned by naoDaVez; squares emptied by bombs count as removed
        // pieces.
        boolean ret = true;

        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 8; j++) {
                if (casas[i][j].getDono() != null
                        && casas[i][j].getDono().equals(this.naoDaVez)) {
                    ret = false;
                }
            }
        }

        return ret;
    }

    /**
     * Retorna a disposição de peças no tabuleiro
     * 
     * @return matriz com disposição de peças
     */
    public ImagemTabuleiro getDisposicaoPecas() {
        // Define se tem casas selecionadas para exibir seus vizinhos
        if (selecionada != null) {
            // While a piece is selected the image is built relative to it, and is null if that
            // piece is not owned by the player to move.
            return getDisposicaoPecas(selecionada);
        }

        int[][] pecas = new int[7][8];

        // Define todas casas
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 8; j++) {
                pecas[i][j] = casas[i][j].getDadosPeca();
            }
        }

        return new ImagemTabuleiro(pecas, movimentosRestantes, daVez.getCor(), daVez.getNome());
    }

    /**
     * Retorna a disposição de peças no tabuleiro relativo ao local selecionado
     * 
     * @param selecionada Posicao
     * @return matriz com disposição de peças
     */
    private ImagemTabuleiro getDisposicaoPecas(Posicao selecionada) {
        /* Se a peça nao é do jogador da vez, retorna null */
        if (!selecionada.getDono().equals(this.daVez))
            return null;

        int[][] pecas = new int[7][8];

        // Define todas casas
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 8; j++) {
                pecas[i][j] = casas[i][j].getDadosPeca(selecionada);
            }
        }

        return new ImagemTabuleiro(pecas, movimentosRestantes, daVez.getCor(), daVez.getNome());
    }

    /**
     * Retorna a posição do tabuleiro na linha e coluna indicadas
     * 
     * @param linha  Posicao
     * @param coluna Posicao
     * @return posição correspondente
     */
    public Posicao getPosicao(int linha, int coluna) {
        // linha must be 0 to 6 and coluna 0 to 7, or the array access throws.
        return casas[linha][coluna];
    }

    /**
     * Método chamado quando o usuário efetua um movimento
     * 
     * @param nova Posicao
     */
    public void executaJogada(Posicao nova) {
        moverPeca(selecionada, nova);

        // envia as posicoes da jogada
        controlador.enviaJogada(selecionada, nova);

        // The move is sent before selecionada is replaced, so the message carries the starting
        // square rather than the destination twice. Keeping the moved piece selected lets the next
        // click continue from it.
        selecionada = nova;

        // The end check comes before trocaVez, so daVez, which getVencedor(false) names as winner,
        // is still the player who moved.
        if (verificaFimDeJogo()) {
            controlador.finalizaPartida(false);
        }

        // Verifica jogadas restantes
        if (movimentosRestantes > 1) {
            // Only counts down while above 1. On the last move the count is left as it is and is
            // later overwritten by the number the other side sends through setMovimentos. With 3
            // moves, for example, this side goes 3, 2, 1 and ends the turn, while the other side's
            // copy goes 3, 2, 1, 0.
            movimentosRestantes--;
        } else {
            selecionada = null;
            trocaVez();
        }
    }

    /*
     * Deve ser chamado sempre que um botao no tabuleiro for clicado
     * 
     * @return Erro mostrado pela tela
     */
    public String selecionaPosicao(Posicao posicao) {
        // Returns null when the click is accepted, otherwise the message to show. The first click
        // must pick a piece of the player to move, the second a valid neighbour.
        if (!jogoOcorrendo) {
            return "Você não está jogando.";
        }

        if (!jogador.equals(daVez)) {
            return "Não é a sua vez.";
        }

        if (selecionada != null) {

            // Verifica se a posicão que foi selecionada é um vizinho válido
            if (!selecionada.verificaVizinho(posicao)) {
                return "Posição inválida";
            }

            if (posicao.contemBomba()) {
                // Resetar posicao da bomba
                selecionada.setDono(null);
                posicao.setBomba(false);
                this.movimentosRestantes = 1;
                controlador.mostraMensagem("Você pisou em uma bomba!");
                executaJogada(posicao);
            } else {
                executaJogada(posicao);
            }
        } else {
            // Verifica se a posicao que foi selecionada pertence ao jogador da vez
            if (posicao.getDono() == null || !this.daVez.equals(posicao.getDono())) {
                return "Posição inválida";
            }

            selecionada = posicao;
        }
        return null;
    }

    public Jogador getJogador() {
        return this.jogador;
    }

    public void setMovimentos(int movimentos) {
        this.movimentosRestantes = movimentos;
    }

    public int getMovimentos() {
        return this.movimentosRestantes;
    }

    /**
     * Gera um numero de jogadas para o jogador da vez
     * 
     * @return int numero de jogadas
     */
    public int gerarMovimentos() {
        this.movimentosRestantes = (int) ((Math.random() * 6) + 1); // De 1 a 6 movimentos
        return this.movimentosRestantes;
    }

    /**
     * Retorna o vencedor, de acordo com a regra
     * 
     * @param desistencia
     * @return jogador vencedor
     */
    public Jogador getVencedor(boolean desistencia) {
        if (desistencia) {
            // A withdrawal always gives the win to the local player; otherwise the winner is
            // daVez, which is only right before trocaVez runs.
            return this.jogador;
        } else {
            return this.daVez;
        }
    }

    /**
     * Executa o movimento, realizando as verificações necessárias de acordo com a
     * regra do jogo
     * 
     * @param antiga
     * @param nova
     */
    public void executaJogada(Posicao antiga, Posicao nova) {
        // Applies the opponent's move. A bomb empties both squares and sets the count to 0 so the
        // turn ends.
        if (nova.contemBomba()) {
            nova.setDono(null);
            antiga.setDono(null);
            nova.setBomba(false);
            this.movimentosRestantes = 0;
        } else {
            moverPeca(antiga, nova);
            this.movimentosRestantes--;
        }

        if (verificaFimDeJogo()) {
            controlador.finalizaPartida(false);
        }

        // When the opponent's count reaches 0 and the match goes on, this side draws the count for
        // its own coming turn and sends it, so both copies agree.
        if (this.movimentosRestantes == 0 && this.jogoOcorrendo) {
            trocaVez();
            controlador.enviaMovimentos(gerarMovimentos());
        }
    }

    /**
     * Troca o jogador da vez
     */
    public void trocaVez() {
        Jogador anterior = this.daVez;
        this.daVez = this.naoDaVez;
        this.naoDaVez = anterior;
    }

    public boolean jogoOcorrendo() {
        return this.jogoOcorrendo;
    }

    /**
     * Reseta variáveis de controle
     */
    public void finalizaPartida() {
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 8; j++) {
                // Every square is replaced by an empty one with no owner.
                this.casas[i][j] = new Posicao(i, j, null);
            }
        }

        this.jogoOcorrendo = false;
        this.selecionada = null;
    }

    /**
     * Seta a posição das bombas para um jogador
     * 
     * @param bombas
     */
    public void setBombas(int[] bombas) {
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 8; j++) {
                casas[i][j].setBomba(false);
            }
        }

        // bombas[i] is the column of the bomb in row i + 1; the array needs at least five entries,
        // each 0 to 7. For example {2, 0, 7, 3, 5} puts a bomb at row 1, column 2.
        for (int i = 0; i < 5; i++) {
            casas[i + 1][bombas[i]].setBomba(true);
        }
    }

    /**
     * Envia mensagem via rede sobre as posições das bombas
     */
    private void enviaBombas() {
        // Relies on iniciarCasas having placed one bomb in each of rows 1 to 5; a row without one
        // would be sent as column 0.
        int[] bombas = new int[5];
        for (int i = 1; i < 6; i++) {
            for (int j = 0; j < 8; j++) {
                if (casas[i][j].contemBomba()) {
                    bombas[i - 1] = j;
                }
            }
        }
        this.controlador.enviaBombas(bombas);
    }
}
