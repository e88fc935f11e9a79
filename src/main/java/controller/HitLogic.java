/*
 * Entry point: building the controller opens the window and joins the network.
 */
package controller;

public class HitLogic {

	public static void main(String[] args) {
		new Controlador();
	}

}
