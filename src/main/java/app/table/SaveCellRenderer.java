/*
 * Renders each save-slot cell as a panel showing a RuntimeState's slot name, thumbnail, scene name
 * and save time, coloured by selection and focus. One panel and its labels are reused for every
 * cell, so each call overwrites what the previous call set.
 */
package app.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import app.core2.RuntimeState;

public final class SaveCellRenderer extends DefaultTableCellRenderer{

  private JPanel rowPanel = new JPanel();
  private JLabel iconLabel = new JLabel();
  private JLabel titleLabel = new JLabel();
  private JLabel sceneLabel = new JLabel();
  private JLabel detailLabel = new JLabel();
  private GridBagLayout layout = new GridBagLayout();
  private GridBagConstraints constraints = new GridBagConstraints();
  
  private Color focusForeground = null;
  private Color focusBackground = null;
  
  /**
   * Title and icon get one column and two rows each. Scene and detail use REMAINDER width and one
   * row, so each of them ends a grid row.
   */
  public SaveCellRenderer(){
    super();
    rowPanel.setLayout(layout);
    constraints.gridwidth = 1;
    constraints.gridheight = 2;
    layout.setConstraints(titleLabel, constraints);
    rowPanel.add(titleLabel);
    layout.setConstraints(iconLabel, constraints);
    rowPanel.add(iconLabel);
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = 1;
    layout.setConstraints(sceneLabel, constraints);
    rowPanel.add(sceneLabel);
    layout.setConstraints(detailLabel, constraints);
    rowPanel.add(detailLabel);
    rowPanel.validate();
  }

  public final Component getTableCellRendererComponent(JTable table, 
      Object value, boolean isSelected, 
      boolean hasFocus, int row, int column){
    // Only a RuntimeState value updates the labels.
    if(value instanceof RuntimeState){
      RuntimeState data = (RuntimeState)value;
      titleLabel.setText(data.getSlotName());
      // The icon is cleared for slots without an image; otherwise the shared label would keep the
      // previous row's picture.
      if(data.getImage() != null){
        iconLabel.setIcon(new ImageIcon(data.getImage()));
      }else{
        iconLabel.setIcon(null);
      }
      sceneLabel.setText(data.getSceneName());
      detailLabel.setText(data.getSaveTime());
    }
    // Selection colours come from the table and go to the panel and the three text labels; the
    // icon label is not recoloured.
    if(isSelected){
      rowPanel.setForeground(table.getSelectionForeground());
      titleLabel.setForeground(table.getSelectionForeground());
      sceneLabel.setForeground(table.getSelectionForeground());
      detailLabel.setForeground(table.getSelectionForeground());
      rowPanel.setBackground(table.getSelectionBackground());
    }else{
      rowPanel.setForeground(table.getForeground());
      titleLabel.setForeground(table.getForeground());
      sceneLabel.setForeground(table.getForeground());
      detailLabel.setForeground(table.getForeground());
      rowPanel.setBackground(table.getBackground());
    }
    setFont(table.getFont());
    // A focused cell uses the look-and-feel focus border. An unselected, editable focused cell
    // also takes the focus colours where they are defined, applied to the panel only, not to the
    // labels.
    if(hasFocus){
      rowPanel.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
      if((!isSelected) && (table.isCellEditable(row, column))){
        Color foreground = UIManager.getColor("Table.focusCellForeground");
        if(foreground != null){
          rowPanel.setForeground(foreground);
        }
        Color background = UIManager.getColor("Table.focusCellBackground");
        if(background != null){
          rowPanel.setBackground(background);
        }
      }
    }else{
      // noFocusBorder is the border inherited from DefaultTableCellRenderer for unfocused cells.
      rowPanel.setBorder(noFocusBorder);
    }
    return rowPanel;
  }
  
}
