package com.intellij.lang.javascript.completion;

import com.intellij.openapi.components.Service;
import com.intellij.openapi.project.Project;
import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.swing.Icon;
import org.jetbrains.annotations.NotNull;

/**
 * Gives the faded variant of an item icon, shown for partial and Object members.
 */
@Service(Service.Level.PROJECT)
public final class JSPartialIconService {
  private final Map<Icon, Icon> myPartialIcons = new ConcurrentHashMap<>();

  public static JSPartialIconService getInstance(@NotNull Project project) {
    return project.getService(JSPartialIconService.class);
  }

  public @NotNull Icon getPartialIcon(@NotNull Icon icon) {
    return myPartialIcons.computeIfAbsent(icon, PartialIcon::new);
  }

  private record PartialIcon(Icon base) implements Icon {
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
      Graphics2D g2 = (Graphics2D)g.create();
      try {
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
        base.paintIcon(c, g2, x, y);
      }
      finally {
        g2.dispose();
      }
    }

    @Override
    public int getIconWidth() {
      return base.getIconWidth();
    }

    @Override
    public int getIconHeight() {
      return base.getIconHeight();
    }
  }
}
