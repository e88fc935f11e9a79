/*
 * Builds and drives the game window. initComponents creates 56 Posicao cells, each given its own
 * row and column, places them on an absolute layout, and lays out a status panel with GroupLayout;
 * initPosicoes then gathers the cells into the posicoes grid. Drawing flows one way, from an
 * ImagemTabuleiro into the cells and two status labels through atualizaEstado, with the image
 * either passed in or fetched from the controller. Input flows the other way: each cell calls
 * clicked with its coordinates, the start button calls iniciarJogo, and both pass straight to the
 * controller. The window holds no game rules; it only shows what it is given and reports clicks.
 */
package view;

import controller.Controlador;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

import model.ImagemTabuleiro;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Game window: a grid of 7 rows by 8 columns of Posicao cells on the left and a status panel on
 * the right. Cell clicks and the start button are forwarded to the controller.
 */
public class Tabuleiro extends JFrame {

	/**
	 * The only link to game state; read by clicked, iniciarJogo and the no-argument
	 * atualizaEstado, and assigned once in the constructor.
	 */
	Controlador controlador;

	/**
	 * Builds the window but does not show it: nothing in this class calls setVisible on the frame.
	 */
	public Tabuleiro(Controlador controlador) {

		// Must run before initPosicoes, which copies the cell fields created here; in the other
		// order the grid would hold only nulls.
		initComponents();
		// The start-button listener created in initComponents reads this field only when it fires,
		// not when it is built.
		this.controlador = controlador;
		initPosicoes();
	}
	
	/**
	 * Writes the top line of the status panel, replacing the placeholder text set in
	 * initComponents.
	 */
	public void setNomeJogador(String nome){
		nomeJogador.setText(nome);
	}
	
	/**
	 * Copies a 7 by 8 piece grid into the cells, then sets the remaining-move count and the
	 * current player's name. The piece array must be at least that size.
	 */
	public void atualizaEstado(ImagemTabuleiro imagem) {
		
		// Any exception in the copy is printed and swallowed. Cells already written keep their new
		// state, and the two labels are set only if the whole grid copied. A null image throws on
		// the first access, so nothing at all changes.
		try {
			// The bounds 7 and 8 are fixed here and must match the size of posicoes and of the
			// piece array.
			for (int i = 0; i < 7 ; i++) {
	            for (int j = 0; j < 8; j++) {
	            	// Each int goes unchanged to the cell, which decides how to draw it.
	            	posicoes[i][j].setEstado(imagem.getPecas()[i][j]);
	            }
			}
			// The count is shown as plain decimal text, for example 3 becomes "3".
			movimentos.setText(Integer.toString(imagem.getMovimentosRestantes()));
			// The jogador label shows whose turn it is, unlike nomeJogador, which shows the local
			// player's name.
			jogador.setText(imagem.getNomeDaVez());
		}catch (Exception e) {
			// The trace goes to standard error; the user sees no message.
			e.printStackTrace();
		}
	}
	/**
	 * Redraws from the board the controller currently holds.
	 */
	public void atualizaEstado() {		
		// Whatever the controller returns goes straight to the overload, so a null image leaves
		// the display as it was instead of failing here.
		atualizaEstado(controlador.getDisposicaoPecas());
	}
	/**
	 * Indexed [linha][coluna]. Filled by initPosicoes and read by atualizaEstado.
	 */
	Posicao[][] posicoes = new Posicao[7][8];

	/**
	 * posicaoN goes to row (N-1)/8, column (N-1)%8; for example posicao25 is [3][0] and posicao56
	 * is [6][7]. This must match the coordinates each cell was built with in initComponents.
	 * Otherwise a cell would show one square's state while reporting clicks for another.
	 */
	public void initPosicoes() {
		// Row 0 takes the first eight cells in order; each later row takes the next eight.
		posicoes[0][0] = posicao1;
		posicoes[0][1] = posicao2;
		posicoes[0][2] = posicao3;
		posicoes[0][3] = posicao4;
		posicoes[0][4] = posicao5;
		posicoes[0][5] = posicao6;
		posicoes[0][6] = posicao7;
		posicoes[0][7] = posicao8;
		posicoes[1][0] = posicao9;
		posicoes[1][1] = posicao10;
		posicoes[1][2] = posicao11;
		posicoes[1][3] = posicao12;
		posicoes[1][4] = posicao13;
		posicoes[1][5] = posicao14;
		posicoes[1][6] = posicao15;
		posicoes[1][7] = posicao16;
		posicoes[2][0] = posicao17;
		posicoes[2][1] = posicao18;
		posicoes[2][2] = posicao19;
		posicoes[2][3] = posicao20;
		posicoes[2][4] = posicao21;
		posicoes[2][5] = posicao22;
		posicoes[2][6] = posicao23;
		posicoes[2][7] = posicao24;
		posicoes[3][0] = posicao25;		
		posicoes[3][1] = posicao26;
		posicoes[3][2] = posicao27;
		posicoes[3][3] = posicao28;
		posicoes[3][4] = posicao29;
		posicoes[3][5] = posicao30;
		posicoes[3][6] = posicao31;
		posicoes[3][7] = posicao32;
		posicoes[4][0] = posicao33;
		posicoes[4][1] = posicao34;
		posicoes[4][2] = posicao35;
		posicoes[4][3] = posicao36;
		posicoes[4][4] = posicao37;
		posicoes[4][5] = posicao38;
		posicoes[4][6] = posicao39;
		posicoes[4][7] = posicao40;
		posicoes[5][0] = posicao41;
		posicoes[5][1] = posicao42;
		posicoes[5][2] = posicao43;
		posicoes[5][3] = posicao44;
		posicoes[5][4] = posicao45;
		posicoes[5][5] = posicao46;
		posicoes[5][6] = posicao47;
		posicoes[5][7] = posicao48;
		// Row 6 is the last row, posicao49 to posicao56.
		posicoes[6][0] = posicao49;
		posicoes[6][1] = posicao50;
		posicoes[6][2] = posicao51;
		posicoes[6][3] = posicao52;
		posicoes[6][4] = posicao53;
		posicoes[6][5] = posicao54;
		posicoes[6][6] = posicao55;
		posicoes[6][7] = posicao56;
	}

	/**
	 * Creates every component, then places the cells and the status panel. Only component fields
	 * are set here; the controller is not touched.
	 */
	private void initComponents() {

		jPanel1 = new JPanel();
		// labelMovimentos and labelJogador hold fixed captions, while movimentos, jogador and
		// nomeJogador are rewritten at run time.
		labelMovimentos = new JLabel();
		movimentos = new JLabel();
		labelJogador = new JLabel();
		jogador = new JLabel();
		nomeJogador = new JLabel();
		botaoIniciar = new JButton();
		// Each cell gets the row and column it reports when clicked.
		posicao1 = new Posicao(this, 0, 0);
		// Passing this makes the window the receiver of the cell's clicks through clicked.
		posicao2 = new Posicao(this, 0 , 1);
		posicao3 = new Posicao(this, 0, 2);
		posicao4 = new Posicao(this, 0, 3);
		posicao5 = new Posicao(this, 0, 4);
		posicao6 = new Posicao(this, 0, 5);
		posicao7 = new Posicao(this, 0, 6);
		posicao8 = new Posicao(this,0, 7);
		// posicao9 starts row 1, so its coordinates are (1, 0), not (0, 8).
		posicao9 = new Posicao(this,1, 0);
		posicao10 = new Posicao(this,1, 1);
		posicao11 = new Posicao(this,1, 2);
		posicao12 = new Posicao(this,1, 3);
		posicao13 = new Posicao(this,1, 4);
		posicao14 = new Posicao(this,1, 5);
		posicao15 = new Posicao(this,1, 6);
		posicao16 = new Posicao(this,1, 7);
		posicao17 = new Posicao(this,2, 0);
		posicao18 = new Posicao(this,2, 1);
		posicao19 = new Posicao(this,2, 2);
		posicao20 = new Posicao(this,2, 3);
		posicao21 = new Posicao(this,2, 4);
		posicao22 = new Posicao(this,2, 5);
		posicao23 = new Posicao(this,2, 6);
		posicao24 = new Posicao(this,2, 7);
		posicao25 = new Posicao(this,3, 0);
		posicao26 = new Posicao(this,3, 1);
		posicao27 = new Posicao(this,3, 2);
		posicao28 = new Posicao(this,3, 3);
		posicao29 = new Posicao(this,3, 4);
		posicao30 = new Posicao(this,3, 5);
		posicao31 = new Posicao(this,3, 6);
		posicao32 = new Posicao(this,3, 7);
		posicao33 = new Posicao(this,4, 0);
		posicao34 = new Posicao(this,4, 1);
		posicao35 = new Posicao(this,4, 2);
		posicao36 = new Posicao(this,4, 3);
		posicao37 = new Posicao(this,4, 4);
		posicao38 = new Posicao(this,4, 5);
		posicao39 = new Posicao(this,4, 6);
		posicao40 = new Posicao(this,4, 7);
		posicao41 = new Posicao(this,5, 0);
		posicao42 = new Posicao(this,5, 1);
		posicao43 = new Posicao(this,5, 2);
		posicao44 = new Posicao(this,5, 3);
		posicao45 = new Posicao(this,5, 4);
		posicao46 = new Posicao(this,5, 5);
		posicao47 = new Posicao(this,5, 6);
		posicao48 = new Posicao(this,5, 7);
		posicao49 = new Posicao(this,6, 0);
		posicao50 = new Posicao(this,6, 1);
		posicao51 = new Posicao(this,6, 2);
		posicao52 = new Posicao(this,6, 3);
		posicao53 = new Posicao(this,6, 4);
		posicao54 = new Posicao(this,6, 5);
		posicao55 = new Posicao(this,6, 6);
		posicao56 = new Posicao(this,6, 7);

		// Closing this window ends the whole application.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		
		// AbsoluteLayout places each component at a fixed x and y. A width and height of -1 mean
		// the component's preferred size.
		getContentPane().setLayout(new AbsoluteLayout());

		// Cells sit 100 pixels apart: x = 100 * coluna and y = 100 * linha. So posicao25 (row 3,
		// column 0) is at (0, 300).
		getContentPane().add(posicao1, new AbsoluteConstraints(0, 0, -1, -1));
		// Each step right along a row adds 100 to x and leaves y unchanged.
		getContentPane().add(posicao2, new AbsoluteConstraints(100, 0, -1, -1));
		getContentPane().add(posicao3, new AbsoluteConstraints(200, 0, -1, -1));
		getContentPane().add(posicao4, new AbsoluteConstraints(300, 0, -1, -1));
		getContentPane().add(posicao5, new AbsoluteConstraints(400, 0, -1, -1));
		getContentPane().add(posicao6, new AbsoluteConstraints(500, 0, -1, -1));
		getContentPane().add(posicao7, new AbsoluteConstraints(600, 0, -1, -1));
		getContentPane().add(posicao8, new AbsoluteConstraints(700, 0, -1, -1));
		// A new row starts back at x 0, 100 pixels lower.
		getContentPane().add(posicao9, new AbsoluteConstraints(0, 100, -1, -1));
		getContentPane().add(posicao10, new AbsoluteConstraints(100, 100, -1, -1));
		getContentPane().add(posicao11, new AbsoluteConstraints(200, 100, -1, -1));
		getContentPane().add(posicao12, new AbsoluteConstraints(300, 100, -1, -1));
		getContentPane().add(posicao13, new AbsoluteConstraints(400, 100, -1, -1));
		getContentPane().add(posicao14, new AbsoluteConstraints(500, 100, -1, -1));
		getContentPane().add(posicao15, new AbsoluteConstraints(600, 100, -1, -1));
		getContentPane().add(posicao16, new AbsoluteConstraints(700, 100, -1, -1));
		getContentPane().add(posicao17, new AbsoluteConstraints(0, 200, -1, -1));
		getContentPane().add(posicao18, new AbsoluteConstraints(100, 200, -1, -1));
		getContentPane().add(posicao19, new AbsoluteConstraints(200, 200, -1, -1));
		getContentPane().add(posicao20, new AbsoluteConstraints(300, 200, -1, -1));
		getContentPane().add(posicao21, new AbsoluteConstraints(400, 200, -1, -1));
		getContentPane().add(posicao22, new AbsoluteConstraints(500, 200, -1, -1));
		getContentPane().add(posicao23, new AbsoluteConstraints(600, 200, -1, -1));
		getContentPane().add(posicao24, new AbsoluteConstraints(700, 200, -1, -1));
		getContentPane().add(posicao25, new AbsoluteConstraints(0, 300, -1, -1));
		getContentPane().add(posicao26, new AbsoluteConstraints(100, 300, -1, -1));
		getContentPane().add(posicao27, new AbsoluteConstraints(200, 300, -1, -1));
		getContentPane().add(posicao28, new AbsoluteConstraints(300, 300, -1, -1));
		getContentPane().add(posicao29, new AbsoluteConstraints(400, 300, -1, -1));
		getContentPane().add(posicao30, new AbsoluteConstraints(500, 300, -1, -1));
		getContentPane().add(posicao31, new AbsoluteConstraints(600, 300, -1, -1));
		getContentPane().add(posicao32, new AbsoluteConstraints(700, 300, -1, -1));
		getContentPane().add(posicao33, new AbsoluteConstraints(0, 400, -1, -1));
		getContentPane().add(posicao34, new AbsoluteConstraints(100, 400, -1, -1));
		getContentPane().add(posicao35, new AbsoluteConstraints(200, 400, -1, -1));
		getContentPane().add(posicao36, new AbsoluteConstraints(300, 400, -1, -1));
		getContentPane().add(posicao37, new AbsoluteConstraints(400, 400, -1, -1));
		getContentPane().add(posicao38, new AbsoluteConstraints(500, 400, -1, -1));
		getContentPane().add(posicao39, new AbsoluteConstraints(600, 400, -1, -1));
		getContentPane().add(posicao40, new AbsoluteConstraints(700, 400, -1, -1));
		getContentPane().add(posicao41, new AbsoluteConstraints(0, 500, -1, -1));
		getContentPane().add(posicao42, new AbsoluteConstraints(100, 500, -1, -1));
		getContentPane().add(posicao43, new AbsoluteConstraints(200, 500, -1, -1));
		getContentPane().add(posicao44, new AbsoluteConstraints(300, 500, -1, -1));
		getContentPane().add(posicao45, new AbsoluteConstraints(400, 500, -1, -1));
		getContentPane().add(posicao46, new AbsoluteConstraints(500, 500, -1, -1));
		getContentPane().add(posicao47, new AbsoluteConstraints(600, 500, -1, -1));
		getContentPane().add(posicao48, new AbsoluteConstraints(700, 500, -1, -1));
		// The last row sits at y 600, so the grid spans 700 pixels down, the same height as the
		// status panel.
		getContentPane().add(posicao49, new AbsoluteConstraints(0, 600, -1, -1));
		getContentPane().add(posicao50, new AbsoluteConstraints(100, 600, -1, -1));
		getContentPane().add(posicao51, new AbsoluteConstraints(200, 600, -1, -1));
		getContentPane().add(posicao52, new AbsoluteConstraints(300, 600, -1, -1));
		getContentPane().add(posicao53, new AbsoluteConstraints(400, 600, -1, -1));
		getContentPane().add(posicao54, new AbsoluteConstraints(500, 600, -1, -1));
		getContentPane().add(posicao55, new AbsoluteConstraints(600, 600, -1, -1));
		getContentPane().add(posicao56, new AbsoluteConstraints(700, 600, -1, -1));

		// Only a mouse click starts the game. Activating the button from the keyboard fires no
		// mouse event.
		botaoIniciar.addMouseListener(new MouseAdapter() {

			// mouseClicked fires only after press and release on the button, and a hidden button
			// receives no mouse events.
			public void mouseClicked(MouseEvent evt) {
				iniciarJogo();
			}
		});
		
		// Light green background, as red 102, green 255, blue 102.
		jPanel1.setBackground(new Color(102, 255, 102));

		// All five labels share 18-point bold Tahoma; the button keeps its default font.
		labelMovimentos.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
		labelMovimentos.setText("Movimentos restantes:");

		// Shown until atualizaEstado writes the real values.
		movimentos.setText("0");
		movimentos.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N

		labelJogador.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
		labelJogador.setText("Jogador da vez:");

		jogador.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
		// Placeholder until atualizaEstado writes the name of the player to move.
		jogador.setText("Ninguém");

		nomeJogador.setFont(new Font("Tahoma", Font.BOLD, 18)); // NOI18N
		// Shown until setNomeJogador replaces it.
		nomeJogador.setText("Fulana");

		// The button's caption; whether it can be seen is set through trocaVisibilidadeBotao.
		botaoIniciar.setText("Iniciar jogo");

		// The panel gets its own GroupLayout, independent of the frame's AbsoluteLayout, which
		// only fixes the panel's position and size.
		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Three parallel rows share the left edge. nomeJogador and labelMovimentos each stretch
		// after the container gap and are followed by a rigid 549-pixel gap. In the third row
		// labelJogador and botaoIniciar start 47 pixels in, jogador 57 (47 + 10), and movimentos
		// 112.
		jPanel1Layout.setHorizontalGroup(jPanel1Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
						jPanel1Layout.createSequentialGroup().addContainerGap()
								.addComponent(nomeJogador,
										GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGap(549, 549, 549)).addGroup(
						jPanel1Layout.createSequentialGroup().addContainerGap()
								.addComponent(labelMovimentos,
										GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addGap(549, 549, 549)).addGroup(
						jPanel1Layout
								.createSequentialGroup()
								.addGroup(
										jPanel1Layout
												.createParallelGroup(
														GroupLayout.Alignment.LEADING)
												.addGroup(
														jPanel1Layout
																.createSequentialGroup()
																.addGap(112, 112, 112)
																.addComponent(
																		movimentos))
												.addGroup(
														jPanel1Layout
																.createSequentialGroup()
																.addGap(47, 47, 47)
																.addGroup(
																		jPanel1Layout
																				.createParallelGroup(
																						GroupLayout.Alignment.LEADING)
																				.addGroup(
																						jPanel1Layout
																								.createSequentialGroup()
																								.addGap(10, 10, 10)
																								.addComponent(
																										jogador))
																				.addGap(10, 10, 10)
																				.addComponent(
																						botaoIniciar)
																				.addComponent(
																						labelJogador)))).addContainerGap(
														GroupLayout.DEFAULT_SIZE,
														Short.MAX_VALUE)));
		// Stacks the components top to bottom: nomeJogador, labelMovimentos, movimentos,
		// labelJogador, jogador, then botaoIniciar. The first two are fixed at 73 pixels tall,
		// since both their minimum and maximum equal that preferred size, and the rest keep their
		// preferred heights with related spacing between them. A trailing gap that prefers 831
		// pixels fills the space below.
		jPanel1Layout.setVerticalGroup(jPanel1Layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						jPanel1Layout
								.createSequentialGroup()
								.addContainerGap()
								.addComponent(nomeJogador,
										GroupLayout.PREFERRED_SIZE,
										73,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(
										labelMovimentos,
										GroupLayout.PREFERRED_SIZE,
										73,
										GroupLayout.PREFERRED_SIZE)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(movimentos)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(labelJogador)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(jogador)
								.addPreferredGap(
										LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(botaoIniciar)
								.addContainerGap(
										831,
										Short.MAX_VALUE)));
		// The status panel sits at x 850, to the right of the last cell column, which starts at x
		// 700. Its size is fixed at 230 by 700.
		getContentPane().add(jPanel1,
				new AbsoluteConstraints(850, 10, 230,
						700));

		// Sizes the frame to fit all absolutely placed components, at least 1080 by 710 pixels so
		// the panel fits.
		pack();
	}

	/**
	 * Called by each Posicao with its own row and column.
	 */
	public void clicked(int linha, int coluna) {
		
		// The coordinates are those each cell was built with in initComponents; the controller
		// decides what the click means.
		controlador.clicked(linha, coluna);
	}
	
	public void iniciarJogo(){
		// Reached only from the button's mouse listener in this class.
		controlador.iniciarJogo();
	}

	/**
	 * Modal dialog over this window; it returns only after the user closes it.
	 */
	public void mostraMensagem(String message) {
		JOptionPane.showMessageDialog(this, message);
	}

	/**
	 * Shows or hides the start button. While hidden, the button cannot start a game.
	 */
	public void trocaVisibilidadeBotao(boolean visivel) {
		botaoIniciar.setVisible(visivel);
	}
	/**
	 * The order of these declarations does not matter; only the coordinates given in
	 * initComponents and the slots filled in initPosicoes decide where each cell appears and what
	 * it reports.
	 */
	private Posicao posicao36;
	private Posicao posicao35;
	private Posicao posicao34;
	private Posicao posicao33;
	private Posicao posicao54;
	private Posicao posicao51;
	private Posicao posicao56;
	private Posicao posicao53;
	private Posicao posicao52;
	private Posicao posicao47;
	private Posicao posicao48;
	private Posicao posicao49;
	private Posicao posicao50;
	private Posicao posicao55;
	private Posicao posicao40;
	private Posicao posicao41;
	private Posicao posicao38;
	private Posicao posicao32;
	private Posicao posicao42;
	private Posicao posicao43;
	private Posicao posicao44;
	private Posicao posicao45;
	private Posicao posicao46;
	private Posicao posicao39;
	private Posicao posicao37;
	private Posicao posicao31;
	private Posicao posicao30;
	private Posicao posicao26;
	private Posicao posicao27;
	private Posicao posicao28;
	private Posicao posicao29;
	private Posicao posicao25;
	private Posicao posicao8;
	private Posicao posicao9;
	private Posicao posicao7;
	private Posicao posicao6;
	private Posicao posicao2;
	private Posicao posicao3;
	private Posicao posicao4;
	private Posicao posicao5;
	private Posicao posicao1;
	private Posicao posicao20;
	private Posicao posicao21;
	private Posicao posicao14;
	private Posicao posicao16;
	private Posicao posicao22;
	private Posicao posicao15;
	private Posicao posicao23;
	private Posicao posicao17;
	private Posicao posicao18;
	private Posicao posicao11;
	private Posicao posicao10;
	private Posicao posicao12;
	private Posicao posicao19;
	private Posicao posicao13;
	private Posicao posicao24;
	/**
	 * Set from ImagemTabuleiro on each redraw, so it follows turn changes.
	 */
	private JLabel jogador;
	private JLabel labelJogador;
	private JLabel labelMovimentos;
	private JLabel movimentos;
	/**
	 * Changed only through setNomeJogador.
	 */
	private JLabel nomeJogador;
	/**
	 * Shown or hidden through trocaVisibilidadeBotao; the click handler calls iniciarJogo.
	 */
	private JButton botaoIniciar;
	/**
	 * Holds the status labels and the start button; placed at x 850 by the frame's AbsoluteLayout.
	 */
	private JPanel jPanel1;

}
