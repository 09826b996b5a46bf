/*
 * Starts the game by creating a SceneController and calling initScene on the Swing event thread.
 */
package app.main;

import javax.swing.SwingUtilities;

import app2.SceneController;

public final class Main{

  public static void main(String[] args){
    SwingUtilities.invokeLater(new Runnable(){
      public void run(){
        new SceneController().initScene();
      }
    });
  }

}
