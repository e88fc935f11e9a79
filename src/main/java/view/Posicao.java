/*
 * Draws one board cell as an 80-pixel label inside a panel and reports clicks back to the board
 * with the cell's row and column. The constructor builds the label first, then records the board
 * and coordinates that the click handler later reads. setEstado maps a numeric state to an icon
 * and a background colour: negative values use the blue ball or blue background, positive values
 * use the red ones, and zero gives an empty grey cell.
 */
package view;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public class Posicao extends JPanel {
	

    Tabuleiro tabuleiro;
    int linha;
    int coluna;

    public Posicao() {

    }

    public Posicao(Tabuleiro tabuleiro, int linha, int coluna) {

    	initComponents();
        this.tabuleiro = tabuleiro;
        this.linha = linha;
        this.coluna = coluna;
    }
    /**
     * A magnitude of 1 shows a ball on grey, 2 shows a ball on the coloured background, and 3
     * shows only the coloured background; values outside -3..3 leave the cell as it was.
     */
    public void setEstado(int estado) {

    	switch (estado){
    	case -3:
    		bola.setIcon(null);
    		bola.setBackground(new Color(0,0,250));
    		break;
    	case -2:
    		bola.setIcon(new ImageIcon(getClass().getResource("/images/bola azul.png")));
    		bola.setBackground(new Color(0,0,250));
    		break;
    	case -1:
    		bola.setIcon(new ImageIcon(getClass().getResource("/images/bola azul.png")));
    		bola.setBackground(new Color(200, 200, 200));
    		break;
    	case 0:
    		bola.setBackground(new Color(200, 200, 200));
    		bola.setIcon(null);
    		break;
    	case 1:
    		bola.setIcon(new ImageIcon(getClass().getResource("/images/bola vermelha.png")));
    		bola.setBackground(new Color(200, 200, 200));
    		break;
    	case 2:
    		bola.setIcon(new ImageIcon(getClass().getResource("/images/bola vermelha.png")));
    		bola.setBackground(new Color(250,0,0));
    		break;
    	case 3:
    		bola.setIcon(null);
    		bola.setBackground(new Color(250,0,0));
    		break;
    	default:
    		break;
    	}
	}
    
	private void initComponents() {

        bola = new JLabel();
        // Without opacity the label would not paint its background, so the state colours would
        // never show.
        bola.setOpaque(true);
        bola.setBackground(new Color(200, 200, 200));
        bola.setForeground(new Color(255, 0, 0));
        bola.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

        bola.setCursor(new Cursor(Cursor.HAND_CURSOR));
        bola.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
            	bolaMouseClicked(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both axes use the same group: a leading gap, the label fixed at a preferred size of 80,
        // then a stretchable trailing gap, which keeps the label at the top-left as the panel
        // grows.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(bola, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(bola, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

    }

	private void bolaMouseClicked(MouseEvent evt) {
		tabuleiro.clicked(this.linha, this.coluna);
	}

  private JLabel bola;
}
