/*
 * Runs as a stand-alone dialog program: it reads the message from the file named by its first
 * argument, shows it read-only in a scrollable, wrapping text area with Retry and Exit buttons,
 * and reports the choice through its exit code.
 */
package normelor.resources;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public final class ResourcePrompt {
    public static void main(String[] args) throws Exception {
        var message = Files.readString(Path.of(args[0]), StandardCharsets.UTF_8);
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        var text = new JTextArea(message, 16, 65);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        int result = JOptionPane.showOptionDialog(null, new JScrollPane(text), "Thaumic Bases — 原版资源",
                JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                new Object[]{"继续 / Retry", "退出 / Exit"}, "继续 / Retry");
        // Retry is option index 0, which equals YES_OPTION, so Exit or closing the window (-1)
        // both exit with 1.
        System.exit(result == JOptionPane.YES_OPTION ? 0 : 1);
    }
}
