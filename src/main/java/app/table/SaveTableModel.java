/*
 * One-column, 100-row table model of save slots, filled by index from SaveStore.loadAllScenes. The
 * slot array is static, so every instance shares it. Each refresh reloads all scenes and pushes
 * values with setValueAt, which notifies the table.
 */
package app.table;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import app.core.SaveStore;
import app.core2.RuntimeState;

public final class SaveTableModel extends DefaultTableModel{

  private static final Object[] columnNames = new String[]{"SaveData"};
  private static RuntimeState[][] saveData = new RuntimeState[100][1];

  public SaveTableModel(){
    super();
    initData();
    // setDataVector copies the array into the model's own vectors, so later changes to saveData
    // only show after setValueAt.
    setDataVector(saveData, columnNames);
  }

  public final Class getColumnClass(int index){
    return JPanel.class;
  }

  /**
   * Reloads every scene but copies only the given row; selectedCol is not used.
   */
  public final void refreshRow(int selectedRow, int selectedCol){
    RuntimeState[] dataArray = SaveStore.loadAllScenes();
    saveData[selectedRow][0] = dataArray[selectedRow];
    setValueAt(saveData[selectedRow][0], selectedRow, 0);
  }

  /**
   * loadAllScenes must return at least 100 entries, one per row.
   */
  private static void initData(){
    RuntimeState[] dataArray = SaveStore.loadAllScenes();
    for(int ix = 0; ix < saveData.length; ix++){
      for(int iy = 0; iy < saveData[ix].length; iy++){
        saveData[ix][iy] = dataArray[ix];
      }
    }
  }

  public final void refreshAll(){
    initData();
    for(int ix = 0; ix < saveData.length; ix++){
      for(int iy = 0; iy < saveData[ix].length; iy++){
        setValueAt(saveData[ix][iy], ix, iy);
      }
    }
  }

}
