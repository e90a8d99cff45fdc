package com.novell.admin.ndscommon.ui;

import com.novell.admin.ndscommon.events.TimeSelectorEvent;
import com.novell.admin.ndscommon.events.TimeSelectorListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;

/**
 * Weekly grid of half hours: 7 rows (Sunday first) of 48 cells. A filled cell is a half hour in
 * which login is allowed. The selection is kept as the 42 bytes of the time map attribute, bit 0
 * of byte 0 being Sunday 00:00 to 00:30. Pressing a cell and dragging sets every cell of the
 * rectangle to the opposite of the pressed cell's state.
 */
public class LoginTimeSelector extends JComponent {
    private static final int DAYS = 7;
    private static final int SLOTS = 48;
    private static final int CELL = 8;

    private boolean[][] allowed = new boolean[DAYS][SLOTS];
    private boolean[][] pressedState;
    private int startDay, startSlot;
    private boolean fillValue;
    private boolean modified;
    private Vector listeners = new Vector();

    public LoginTimeSelector() {
        for (int d = 0; d < DAYS; d++)
            for (int s = 0; s < SLOTS; s++)
                allowed[d][s] = true;
        MouseAdapter mouse = new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (!isEnabled() || !inGrid(e))
                    return;
                startDay = e.getY() / CELL;
                startSlot = e.getX() / CELL;
                fillValue = !allowed[startDay][startSlot];
                pressedState = new boolean[DAYS][];
                for (int d = 0; d < DAYS; d++)
                    pressedState[d] = allowed[d].clone();
                fill(e);
            }

            public void mouseDragged(MouseEvent e) {
                if (pressedState != null)
                    fill(e);
            }

            public void mouseReleased(MouseEvent e) {
                pressedState = null;
            }
        };
        addMouseListener(mouse);
        addMouseMotionListener(mouse);
    }

    private boolean inGrid(MouseEvent e) {
        return e.getX() >= 0 && e.getY() >= 0 && e.getX() < SLOTS * CELL && e.getY() < DAYS * CELL;
    }

    private void fill(MouseEvent e) {
        int day = Math.max(0, Math.min(DAYS - 1, e.getY() / CELL));
        int slot = Math.max(0, Math.min(SLOTS - 1, e.getX() / CELL));
        for (int d = 0; d < DAYS; d++)
            for (int s = 0; s < SLOTS; s++) {
                boolean inside = d >= Math.min(day, startDay) && d <= Math.max(day, startDay)
                    && s >= Math.min(slot, startSlot) && s <= Math.max(slot, startSlot);
                allowed[d][s] = inside ? fillValue : pressedState[d][s];
            }
        modified = true;
        repaint();
        fireEvent(TimeSelectorEvent.CHANGED);
    }

    /**
     * Sets the grid from a time map value; missing bytes count as allowed.
     */
    public void setSelection(byte[] octets) {
        for (int d = 0; d < DAYS; d++)
            for (int s = 0; s < SLOTS; s++) {
                int bit = d * SLOTS + s;
                allowed[d][s] = bit / 8 >= octets.length || (octets[bit / 8] & (1 << (bit % 8))) != 0;
            }
        modified = false;
        repaint();
        fireEvent(TimeSelectorEvent.RESET);
    }

    public byte[] getSelectionAsOctet() {
        byte[] octets = new byte[DAYS * SLOTS / 8];
        for (int d = 0; d < DAYS; d++)
            for (int s = 0; s < SLOTS; s++) {
                int bit = d * SLOTS + s;
                if (allowed[d][s])
                    octets[bit / 8] |= (byte) (1 << (bit % 8));
            }
        return octets;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void addTimeSelectorListener(TimeSelectorListener listener) {
        listeners.addElement(listener);
    }

    public void removeTimeSelectorListener(TimeSelectorListener listener) {
        listeners.removeElement(listener);
    }

    private void fireEvent(int type) {
        TimeSelectorEvent event = new TimeSelectorEvent(this, type);
        for (int i = 0; i < listeners.size(); i++)
            ((TimeSelectorListener) listeners.elementAt(i)).timeSelectorChanged(event);
    }

    public Dimension getPreferredSize() {
        return new Dimension(SLOTS * CELL + 1, DAYS * CELL + 1);
    }

    protected void paintComponent(Graphics g) {
        for (int d = 0; d < DAYS; d++)
            for (int s = 0; s < SLOTS; s++) {
                g.setColor(allowed[d][s] ? (isEnabled() ? Color.blue : Color.gray) : Color.white);
                g.fillRect(s * CELL, d * CELL, CELL, CELL);
                g.setColor(Color.lightGray);
                g.drawRect(s * CELL, d * CELL, CELL, CELL);
            }
    }
}
