// Stand-in for the game's window, written from Feather's calls (not the game's code).
package com.mojang.blaze3d.platform;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.WindowAdapter;
import java.awt.image.BufferedImage;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import net.minecraft.client.Minecraft;

/** 854x480 pixels at GUI scale 2; frames are drawn into an image, shown in a Swing frame when not headless. */
public class Window {
    /**
     * The size and GUI scale are fixed here, whereas the game's window takes its size from options
     * and resizing and derives the GUI scale from that size.
     */
    public static final int WIDTH = 854, HEIGHT = 480, SCALE = 2;
    private final BufferedImage frame = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
    private JFrame jframe;
    private JPanel panel;

    /**
     * Always 1 here, where the game hands out the native GLFW window pointer that its input
     * callbacks receive.
     */
    public long handle() { return 1L; }
    public int getWidth() { return WIDTH; }
    public int getHeight() { return HEIGHT; }
    public int getGuiScaledWidth() { return WIDTH / SCALE; }
    public int getGuiScaledHeight() { return HEIGHT / SCALE; }
    public BufferedImage frameImage() { return frame; }

    public void clear() {
        java.util.Arrays.fill(((java.awt.image.DataBufferInt) frame.getRaster().getDataBuffer()).getData(), 0xFF000000);
    }

    public void present() { if (panel != null) panel.repaint(); }

    public void close() { if (jframe != null) SwingUtilities.invokeLater(jframe::dispose); }

    /** Opens the Swing frame; its keys and mouse go to the game's handlers on the client thread. */
    public void show(Minecraft mc) {
        long windowHandle = handle();
        panel = new JPanel() {
            @Override protected void paintComponent(Graphics g) { g.drawImage(frame, 0, 0, null); }
        };
        panel.setPreferredSize(new Dimension(WIDTH, HEIGHT));
        panel.setFocusable(true);
        panel.setFocusTraversalKeysEnabled(false);
        panel.addKeyListener(new KeyAdapter() {
            @Override public void keyPressed(KeyEvent e) { key(e, InputConstants.PRESS); }
            @Override public void keyReleased(KeyEvent e) { key(e, InputConstants.RELEASE); }
            @Override public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                if (c >= 32 && c != 127 && c != KeyEvent.CHAR_UNDEFINED)
                    mc.execute(() -> mc.keyboardHandler.charTyped(windowHandle, c, mods(e)));
            }
            private final java.util.Set<Integer> held = new java.util.HashSet<>();
            private void key(KeyEvent e, int press) {
                int key = glfwKey(e);
                // Keys outside the table below, such as keypad keys, are dropped here; GLFW
                // reports them with their own key codes.
                if (key < 0) return;
                if (press == InputConstants.RELEASE) held.remove(key);
                int action = press == InputConstants.RELEASE || held.add(key) ? press : InputConstants.REPEAT;
                mc.execute(() -> mc.keyboardHandler.keyPress(windowHandle, key, InputConstants.scancodeOf(key), action, mods(e)));
            }
        });
        MouseAdapter mouse = new MouseAdapter() {
            @Override public void mouseMoved(MouseEvent e) { move(e); }
            @Override public void mouseDragged(MouseEvent e) { move(e); }
            @Override public void mousePressed(MouseEvent e) { button(e, InputConstants.PRESS); }
            @Override public void mouseReleased(MouseEvent e) { button(e, InputConstants.RELEASE); }
            @Override public void mouseWheelMoved(MouseWheelEvent e) {
                double y = -e.getPreciseWheelRotation();
                // GLFW can report a horizontal scroll offset, but here it is always 0.
                mc.execute(() -> mc.mouseHandler.onScroll(windowHandle, 0, y));
            }
            private void move(MouseEvent e) {
                double x = e.getX(), y = e.getY();
                mc.execute(() -> mc.mouseHandler.onMove(windowHandle, x, y));
            }
            private void button(MouseEvent e, int action) {
                // Every button past the third maps to 2 here, whereas GLFW numbers extra buttons 3
                // and up.
                int button = e.getButton() == MouseEvent.BUTTON1 ? 0 : e.getButton() == MouseEvent.BUTTON3 ? 1 : 2;
                mc.execute(() -> mc.mouseHandler.onButton(windowHandle, button, action, mods(e)));
            }
        };
        panel.addMouseListener(mouse);
        panel.addMouseMotionListener(mouse);
        panel.addMouseWheelListener(mouse);
        try { SwingUtilities.invokeAndWait(() -> { // the loop starts once the window shows
            jframe = new JFrame("Game");
            jframe.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            jframe.addWindowListener(new WindowAdapter() {
                @Override public void windowClosed(java.awt.event.WindowEvent e) { mc.execute(mc::stop); }
            });
            jframe.add(panel);
            jframe.setResizable(false);
            jframe.pack();
            jframe.setVisible(true);
            panel.requestFocusInWindow();
        }); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    /**
     * GLFW also sets bits for Super, Caps Lock and Num Lock, which this stub never sets.
     */
    private static int mods(java.awt.event.InputEvent e) {
        return (e.isShiftDown() ? 1 : 0) | (e.isControlDown() ? 2 : 0) | (e.isAltDown() ? 4 : 0);
    }

    private static final int[] VK_TO_GLFW = {KeyEvent.VK_ESCAPE, 256, KeyEvent.VK_ENTER, 257, KeyEvent.VK_TAB, 258,
            KeyEvent.VK_BACK_SPACE, 259, KeyEvent.VK_INSERT, 260, KeyEvent.VK_DELETE, 261, KeyEvent.VK_RIGHT, 262,
            KeyEvent.VK_LEFT, 263, KeyEvent.VK_DOWN, 264, KeyEvent.VK_UP, 265, KeyEvent.VK_PAGE_UP, 266,
            KeyEvent.VK_PAGE_DOWN, 267, KeyEvent.VK_HOME, 268, KeyEvent.VK_END, 269, KeyEvent.VK_CAPS_LOCK, 280,
            KeyEvent.VK_BACK_QUOTE, 96, KeyEvent.VK_QUOTE, 39, KeyEvent.VK_ALT_GRAPH, 346};

    /** Java key code -> GLFW key code (-1 when the key has none here). */
    private static int glfwKey(KeyEvent e) {
        int k = e.getKeyCode();
        int right = e.getKeyLocation() == KeyEvent.KEY_LOCATION_RIGHT ? 4 : 0;
        // Space, punctuation, digits and letters have the same codes in both.
        if (k == 32 || (k >= 44 && k <= 57) || k == 59 || k == 61 || (k >= 65 && k <= 93)) return k;
        if (k >= KeyEvent.VK_F1 && k <= KeyEvent.VK_F12) return 290 + k - KeyEvent.VK_F1;
        if (k == KeyEvent.VK_SHIFT) return 340 + right;
        if (k == KeyEvent.VK_CONTROL) return 341 + right;
        if (k == KeyEvent.VK_ALT) return 342 + right;
        for (int i = 0; i < VK_TO_GLFW.length; i += 2) if (VK_TO_GLFW[i] == k) return VK_TO_GLFW[i + 1];
        return -1;
    }
}
