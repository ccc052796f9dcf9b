package com.intellij.ide.options.ui;

import com.intellij.ide.session.ui.model.ActionHandler;
import com.intellij.ide.action.focus.ActionTarget;
import com.intellij.ide.action.focus.AnonymousInfo;
import com.intellij.ide.action.focus.GuestInfo;
import com.intellij.ide.action.focus.HostInfo;
import com.intellij.ide.action.focus.ItemModel;
import com.intellij.ide.action.focus.ParticipantInfo;
import com.intellij.ide.action.focus.ProjectItem;
import com.intellij.ide.action.focus.Snapshot;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.AppUIUtil;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.scale.ScaleContext;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.ModelAccess;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionStage;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;

class SessionJoinPanel extends BannerPanel<Snapshot> {
  SessionJoinPanel(@NotNull Snapshot snapshot, long modelAccessClassKey) {
    super((modelAccessClassKey ^ 0x18eab0406cfdL) >>> 32, snapshot,
          (int) ((modelAccessClassKey ^ 0x18eab0406cfdL) << 32 >>> 32));
  }


  @Override
  protected boolean isBannerVisible() {
    return true;
  }


  @Override
  @NotNull
  JPanel createContentPanel(long modelAccessClassKey) {
    try {
      long modelAccessClassKey4 = modelAccessClassKey ^ 0x12fd7a786cffL;
      long modelAccessClassKey5 = modelAccessClassKey ^ 0x5a412436ba84L;
      long modelAccessClassKey6 = modelAccessClassKey ^ 0x874410a8296L;
      Object[] panelArgs = ModelAccess.args(modelAccessClassKey4);
      Method panelFactory = ModelAccess.method(-4151129465002372155L, modelAccessClassKey);
      JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();

      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();

      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);
      Object[] headerArgs = ModelAccess.args(modelAccessClassKey5);
      Method headerFactory = ModelAccess.method(-4052929199240494256L, modelAccessClassKey);
      JComponent headerPanel;
      try {
        headerPanel = (JComponent) headerFactory.invoke(this, headerArgs);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      Object[] buttonsArgs = ModelAccess.args(modelAccessClassKey6);
      Method buttonsFactory = ModelAccess.method(-4052844348400988743L, modelAccessClassKey);
      JComponent buttonsPanel;
      try {
        buttonsPanel = (JComponent) buttonsFactory.invoke(this, buttonsArgs);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }

      try {

        horizontalGroup.addGap(0, 0, Short.MAX_VALUE).addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(headerPanel).addComponent(buttonsPanel)).addGap(0, 0, Short.MAX_VALUE);
        verticalGroup.addGap(0, 0, Short.MAX_VALUE).addComponent(headerPanel).addGap(JBUI.scale(40)).addComponent(buttonsPanel).addGap(JBUI.scale(14)).addGap(0, 0, Short.MAX_VALUE);
        return panel;
      }
      catch (IllegalArgumentException iae) {
        throw wrapException(iae);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  int getExtraPadding(long modelAccessClassKey, int groupIdHash) {
    return 0;
  }


  @NotNull
  private JComponent createHeaderPanel(long modelAccessClassKey) {
    try {
      long modelAccessClassKey10 = modelAccessClassKey ^ 0x48bc5e4ed67bL;
      long modelAccessClassKey11 = modelAccessClassKey ^ 0x651a2325db93L;
      final long groupId = modelAccessClassKey11 >>> 32;
      final int groupIdHash = (int) (modelAccessClassKey11 << 32 >>> 32);
      Object[] panelArgs = ModelAccess.args(modelAccessClassKey10);
      Method panelFactory = ModelAccess.method(8998302006143019329L, modelAccessClassKey);
      JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      try {
        Snapshot snapshot = (Snapshot) ModelAccess.field(8998777315709785297L, modelAccessClassKey).get(this);
        Object[] subscribeArgs = ModelAccess.args(ModelAccess.field(8999286182312074225L, modelAccessClassKey).get(null),
                                                  ModelAccess.field(9026517751659921025L, modelAccessClassKey).get(null),
                                                  groupId, groupIdHash,
                                                  (Consumer<Pair>) info -> {
          try {
            long modelAccessClassKey12 = 22610008556044L;
            long modelAccessClassKey14 = modelAccessClassKey12 ^ 0x5811ee30da39L;
            long modelAccessClassKey13 = modelAccessClassKey12 ^ 0x287c9e06b5a7L;
            final long groupId1 = modelAccessClassKey13 >>> 32;
            final int groupIdHash1 = (int) (modelAccessClassKey13 << 32 >>> 32);

            panel.removeAll();

            final boolean b25 = com.intellij.ide.license.activation.ui.FeatureFlags.isEnabled();
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);

            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();

            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);

            String id = (String) info.first;
            ParticipantInfo participant = (ParticipantInfo) info.second;
            if (!b25) {
              return;
            }
            if (id != null && participant != null) {

              JLabel iconLabel = new JLabel(AppUIUtil.loadApplicationIcon(ScaleContext.create(panel), 48));

              boolean isAnonymous = participant instanceof AnonymousInfo;
              String name;
              if (isAnonymous) {
                name = id;
              }
              else {
                Object[] nameArgs = ModelAccess.args(participant, modelAccessClassKey14);
                Method nameMethod = ModelAccess.method(4697634082436027952L, modelAccessClassKey12);
                try {
                  name = (String) nameMethod.invoke(null, nameArgs);
                }
                catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
              }
              JLabel nameLabel = new JLabel(name);

              JLabel hintLabel;
              if (isAnonymous) {
                Object[] hintArgs = ModelAccess.args(groupId1,
                                                     decode(-1300738680 - -(char) -22733, -1300738680 - -(char) -29169, (int) modelAccessClassKey12),
                                                     groupIdHash1, new Object[0]);
                Method hintMethod = ModelAccess.method(4857160323318364257L, modelAccessClassKey12);
                String hint;
                try {
                  hint = (String) hintMethod.invoke(null, hintArgs);
                }
                catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
                hintLabel = new JLabel(hint);
              }
              else {
                hintLabel = null;
              }

              nameLabel.setFont(JBFont.regular().biggerOn(isAnonymous ? 17.0f : 11.0f).asBold());
              horizontalGroup.addComponent(iconLabel).addComponent(nameLabel);
              if (hintLabel != null) {

                horizontalGroup.addComponent(hintLabel);
              }
              verticalGroup.addGap(JBUI.scale(8)).
                addComponent(iconLabel).
                addGap(JBUI.scale(14)).
                addComponent(nameLabel);
              if (hintLabel != null) {

                verticalGroup.addGap(JBUI.scale(6)).
                  addComponent(hintLabel);
              }
            }
            panel.revalidate();
            panel.repaint();
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
        Method subscribeMethod = ModelAccess.method(8999239101677482857L, modelAccessClassKey);
        try {
          subscribeMethod.invoke(snapshot, subscribeArgs);
        }
        catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
        return panel;
      }
      catch (IllegalArgumentException iae) {
        throw wrapException(iae);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NlsSafe
  private static String getDisplayName(ParticipantInfo participant, long modelAccessClassKey) {
    try {
      long participantKey2 = modelAccessClassKey ^ 0x706d70366f9eL;
      final long participantKeyGroup = participantKey2 >>> 32;
      final int participantKeyHash = (int) (participantKey2 << 32 >>> 32);
      long participantKey3 = modelAccessClassKey ^ 0xf6543e39f73L;
      final boolean b26 = FeatureFlags.isAlternate();
      boolean matches = participant instanceof GuestInfo;
      if (!b26) {
        if (matches) {
          Object[] guestArgs = ModelAccess.args(participantKeyGroup,
                                                decode(1548198840 + (char) -30002, 1548198840 + (char) -31788, (int) modelAccessClassKey),
                                                participantKeyHash, new Object[0]);
          Method formatter = ModelAccess.method(-7399060671046622632L, modelAccessClassKey);
          try {
            return (String) formatter.invoke(null, guestArgs);
          }
          catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        }
        matches = participant instanceof HostInfo;
      }
      if (!matches) {
        return decode(1548198840 + (char) -30004, 1548198840 + 27103, (int) modelAccessClassKey);
      }

      HostInfo host = (HostInfo) participant;

      String hostString = decode(1548198840 + (char) -30001, 1548198840 + 30945, (int) modelAccessClassKey);
      Object[] formatArgs = new Object[1];
      Object[] countArgs = ModelAccess.args(participantKey3);
      Method countMethod = ModelAccess.method(-7275428577314606186L, modelAccessClassKey);
      int count;
      try {
        count = (Integer) countMethod.invoke(host, countArgs);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      formatArgs[0] = count;
      Object[] messageArgs = ModelAccess.args(participantKeyGroup, hostString, participantKeyHash, formatArgs);
      Method formatter = ModelAccess.method(-7399060671046622632L, modelAccessClassKey);
      try {
        return (String) formatter.invoke(null, messageArgs);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private JComponent createButtonsPanel(long modelAccessClassKey) {
    try {
      long modelAccessClassKey15 = modelAccessClassKey ^ 0x1a893b72ee69L;
      long modelAccessClassKey16 = modelAccessClassKey ^ 0xc7853af3608L;
      Object[] panelArgs = ModelAccess.args(modelAccessClassKey15);
      Method panelFactory = ModelAccess.method(4968088084826214739L, modelAccessClassKey);
      JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
      try {
        Snapshot snapshot = (Snapshot) ModelAccess.field(4967547904131968195L, modelAccessClassKey).get(this);
        Object[] awaitArgs = ModelAccess.args(modelAccessClassKey16,
                                              ModelAccess.field(4963912647327945131L, modelAccessClassKey).get(null),
                                              (Consumer<List>) buttons -> {
          try {
            long modelAccessClassKey17 = 121797140282624L;
            long modelAccessClassKey18 = modelAccessClassKey17 ^ 0x7a0dc840597bL;
            final long groupId3 = modelAccessClassKey18 >>> 32;
            final int groupIdHash3 = (int) (modelAccessClassKey18 << 32 >>> 32);
            long modelAccessClassKey19 = modelAccessClassKey17 ^ 0x5ea53c3d28dfL;
            final long groupId4 = modelAccessClassKey19 >>> 32;
            final int groupIdHash4 = (int) (modelAccessClassKey19 << 32 >>> 32);
            long modelAccessClassKey20 = modelAccessClassKey17 ^ 0x42fc28cf6b34L;
            long modelAccessClassKey21 = modelAccessClassKey17 ^ 0x5a5292f2588bL;
            panel.removeAll();

            final boolean b27 = com.intellij.ide.license.activation.ui.FeatureFlags.isEnabled();
            GroupLayout layout = new GroupLayout(panel);
            panel.setLayout(layout);
            GroupLayout.ParallelGroup horizontalGroup = layout.createParallelGroup(GroupLayout.Alignment.CENTER);

            GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();

            layout.setHorizontalGroup(horizontalGroup);
            layout.setVerticalGroup(verticalGroup);

            List<JButton> buttonsList = new ArrayList<>();

            if (!b27) {
              return;
            }
            if (buttons != null) {
              int buttonNum = 0;
              while (true) {
                Object[] sizeArgs = ModelAccess.emptyArgs();
                Method sizeMethod = ModelAccess.method(-61288423095800918L, modelAccessClassKey17);
                int buttonCount;
                try {
                  buttonCount = (Integer) sizeMethod.invoke(buttons, sizeArgs);
                }
                catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
                if (buttonNum >= buttonCount) {
                  verticalGroup.addGap(JBUI.scale(24));
                  break;
                }
                Object[] getArgs = ModelAccess.args(buttonNum);
                Method getMethod = ModelAccess.method(-61492739088546924L, modelAccessClassKey17);
                Object item;
                try {
                  item = getMethod.invoke(buttons, getArgs);
                }
                catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
                Object[] buttonArgs = ModelAccess.args((ItemModel) item, groupId3, groupIdHash3);
                Method buttonFactory = ModelAccess.method(-127224218046398908L, modelAccessClassKey17);
                JButton button;
                try {
                  button = (JButton) buttonFactory.invoke(this, buttonArgs);
                }
                catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
                if (buttonNum == 0) {
                  // only the first button gets this extra setup
                  Object[] firstArgs = ModelAccess.args(button, groupId4, groupIdHash4);
                  Method firstSetup = ModelAccess.method(-25028568709613109L, modelAccessClassKey17);
                  try {
                    firstSetup.invoke(this, firstArgs);
                  }
                  catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                  }
                  Object[] secondArgs = ModelAccess.args(button, modelAccessClassKey20);
                  Method secondSetup = ModelAccess.method(-38892227219513L, modelAccessClassKey17);
                  try {
                    secondSetup.invoke(this, secondArgs);
                  }
                  catch (InvocationTargetException ite) {
                    throw ite.getTargetException();
                  }
                }
                Object[] addArgs = ModelAccess.args(button);
                Method addMethod = ModelAccess.method(-62517752289926789L, modelAccessClassKey17);
                try {
                  addMethod.invoke(buttonsList, addArgs);
                }
                catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
                int size44 = JBUI.scale(286);
                int size46 = JBUI.scale(46);
                horizontalGroup.addComponent(button, GroupLayout.DEFAULT_SIZE, size44, size44);
                verticalGroup.addComponent(button, GroupLayout.DEFAULT_SIZE, size46, size46);
                Object[] recountArgs = ModelAccess.emptyArgs();
                Method recountMethod = ModelAccess.method(-61288423095800918L, modelAccessClassKey17);
                int currentCount;
                try {
                  currentCount = (Integer) recountMethod.invoke(buttons, recountArgs);
                }
                catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
                if (buttonNum < currentCount - 1) {

                  verticalGroup.addGap(JBUI.scale(6));
                }
                buttonNum++;
              }

              Object[] closeArgs = ModelAccess.args(modelAccessClassKey21);
              Method closeFactory = ModelAccess.method(-127011455211489211L, modelAccessClassKey17);
              JButton closeBtn;
              try {
                closeBtn = (JButton) closeFactory.invoke(null, closeArgs);
              }
              catch (InvocationTargetException ite) {
                throw ite.getTargetException();
              }

              horizontalGroup.addComponent(closeBtn);
              verticalGroup.addComponent(closeBtn).addGap(JBUI.scale(8));
            }
            Object[] toArrayArgs = ModelAccess.args(new JButton[0]);
            Method toArrayMethod = ModelAccess.method(-127042808014248989L, modelAccessClassKey17);
            Object linkedButtons;
            try {
              linkedButtons = toArrayMethod.invoke(buttonsList, toArrayArgs);
            }
            catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }
            layout.linkSize(SwingConstants.HORIZONTAL, (Component[]) linkedButtons);
            panel.revalidate();
            panel.repaint();
          }
          catch (Throwable t) {
            throw sneakyThrow(t);
          }
        });
        Method awaitMethod = ModelAccess.method(4904172000283900946L, modelAccessClassKey);
        try {
          awaitMethod.invoke(snapshot, awaitArgs);
        }
        catch (InvocationTargetException ite) {
          throw ite.getTargetException();
        }
        return panel;
      }
      catch (IllegalArgumentException iae) {
        throw wrapException(iae);
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @NotNull
  private JButton createButton(@NotNull ItemModel btn, long modelAccessClassKey, int groupId) {
    try {
      long modelAccessClassKey22 = modelAccessClassKey << 32 | (long) groupId << 32 >>> 32;
      long modelAccessClassKey23 = modelAccessClassKey22 ^ 0x61eda0c395adL;
      long modelAccessClassKey24 = modelAccessClassKey22 ^ 0x5c43ba768184L;
      long modelAccessClassKey25 = modelAccessClassKey22 ^ 0x4d16509de8ffL;
      final long modelAccessClassKey25Group = modelAccessClassKey25 >>> 32;
      final int modelAccessClassKey25Hash = (int) (modelAccessClassKey25 << 32 >>> 32);
      long modelAccessClassKey26 = modelAccessClassKey22 ^ 0xc4e819bb1e8L;
      long modelAccessClassKey28 = modelAccessClassKey22 ^ 0x528ae1043572L;
      final boolean b29 = com.intellij.ide.license.activation.ui.FeatureFlags.isEnabled();
      Object[] titleArgs = ModelAccess.args(modelAccessClassKey23);
      Method titleMethod = ModelAccess.method(-6393637727921490560L, modelAccessClassKey22);
      String title;
      try {
        title = (String) titleMethod.invoke(btn, titleArgs);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }

      boolean matches = btn instanceof ActionTarget;
      if (modelAccessClassKey >= 0L) {
        if (b29) {
          if (matches) {

            ActionTarget actionBtn = (ActionTarget) btn;
            Object[] actionArgs = ModelAccess.args(title, modelAccessClassKey24);
            Method actionFactory = ModelAccess.method(-6393242925918763959L, modelAccessClassKey22);
            JButton actionButton;
            try {
              actionButton = (JButton) actionFactory.invoke(this, actionArgs);
            }
            catch (InvocationTargetException ite) {
              throw ite.getTargetException();
            }

            actionButton.addActionListener(event -> {
              try {
                long modelAccessClassKey29 = 81007921882978L;
                Object[] performArgs = ModelAccess.args(modelAccessClassKey29 ^ 0x67c0c6f97308L);
                Method performMethod = ModelAccess.method(7232082322527545036L, modelAccessClassKey29);
                try {
                  performMethod.invoke(actionBtn, performArgs);
                }
                catch (InvocationTargetException ite) {
                  throw ite.getTargetException();
                }
              }
              catch (Throwable t) {
                throw sneakyThrow(t);
              }
            });
            return actionButton;
          }
          matches = btn instanceof ProjectItem;
        }
      }
      if (b29) {
        if (matches) {

          ProjectItem projectBtn = (ProjectItem) btn;
          Object[] descriptionArgs = ModelAccess.args(modelAccessClassKey25Group, modelAccessClassKey25Hash);
          Method descriptionMethod = ModelAccess.method(-6393581828218800539L, modelAccessClassKey22);
          String description;
          try {
            description = (String) descriptionMethod.invoke(projectBtn, descriptionArgs);
          }
          catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
          Object[] prepareArgs = ModelAccess.args(projectBtn);
          Method prepareMethod = ModelAccess.method(-6414330886105543713L, modelAccessClassKey22);
          try {
            prepareMethod.invoke(null, prepareArgs);
          }
          catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
          Object[] projectArgs = ModelAccess.args(title, description, modelAccessClassKey26,
                                                  (Supplier<CompletionStage>) () -> projectBtn.openProject());
          Method projectFactory = ModelAccess.method(-6393519154431241255L, modelAccessClassKey22);
          JButton projectButton;
          try {
            projectButton = (JButton) projectFactory.invoke(this, projectArgs);
          }
          catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
          return projectButton;
        }
        matches = btn instanceof ActionHandler;
      }
      if (!matches) {
        String buttonItem = String.valueOf(btn);
        throw new IllegalArgumentException(
          decode(754438920 + 16323, 754438920 + (char) -26047, (int) modelAccessClassKey22) + buttonItem);
      }

      ActionHandler actionHandler = (ActionHandler) btn;
      Object[] handlerArgs = ModelAccess.args(title, modelAccessClassKey28,
                                              ModelAccess.field(-6421674322555553355L, modelAccessClassKey22).get(this));
      Method handlerFactory = ModelAccess.method(-6423299123935277630L, modelAccessClassKey22);
      JButton actionHandlerButton;
      try {
        actionHandlerButton = (JButton) handlerFactory.invoke(null, handlerArgs);
      }
      catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }

      actionHandlerButton.addActionListener(event -> {
        try {
          long modelAccessClassKey31 = 78218936908758L;
          Object[] handleArgs = ModelAccess.args(modelAccessClassKey31 ^ 0x544f61919fb3L);
          Method handleMethod = ModelAccess.method(-510644912110150458L, modelAccessClassKey31);
          try {
            handleMethod.invoke(actionHandler, handleArgs);
          }
          catch (InvocationTargetException ite) {
            throw ite.getTargetException();
          }
        }
        catch (Throwable t) {
          throw sneakyThrow(t);
        }
      });
      return actionHandlerButton;
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  private static IllegalArgumentException wrapException(IllegalArgumentException iae) {
    return iae;
  }

  private static final String[] encodedStrings;
  private static final String[] decodedStrings6;

  // Decrypts the packed string table
  static {
    String[] chunks = new String[17];
    int count = 0;
    String string = "";
    int stringLength = "".length();
    char chunk = '\u001f';
    int offset = -1;
    int seed = 90;
    int stage = -1;
    offset++;
    String buf = string.substring(offset, offset + chunk);
    while (true) {
      char[] arr = buf.toCharArray();
      int k = 0;
      do {
        int mask;
        switch (k % 7) {
          case 0 -> mask = 4;
          case 1 -> mask = 119;
          case 2 -> mask = 4;
          case 3 -> mask = 110;
          case 4 -> mask = 106;
          case 5 -> mask = 73;
          default -> mask = 103;
        }
        arr[k] = (char) (arr[k] ^ (seed ^ mask));
        k++;
      }
      while (k < arr.length);
      chunks[count++] = new String(arr).intern();
      offset += chunk;
      if (stage == 0) {
        if (offset >= stringLength) {
          break;
        }
        chunk = string.charAt(offset);
      }
      else {
        if (offset < stringLength) {
          chunk = string.charAt(offset);
          seed = 90;
          offset++;
          buf = string.substring(offset, offset + chunk);
          stage = -1;
          continue;
        }
        string = "";
        stringLength = "".length();
        chunk = '\u0006';
        offset = -1;
      }
      seed = 69;
      offset++;
      buf = string.substring(offset, offset + chunk);
      stage = 0;
    }
    encodedStrings = chunks;
    decodedStrings6 = new String[17];
  }

  // Decrypts the string at the derived index once and caches it
  private static String decode(int offset, int i, int shift) {
    int index = (offset ^ shift ^ 0xffffb6b3) & 0xffff;
    if (decodedStrings6[index] == null) {
      char[] arr = encodedStrings[index].toCharArray();
      int seed0;
      switch (arr[0] & 0xff) {
        case 0 -> seed0 = 71;
        case 1 -> seed0 = 19;
        case 2 -> seed0 = 70;
        case 3 -> seed0 = 146;
        case 4 -> seed0 = 50;
        case 5 -> seed0 = 149;
        case 6 -> seed0 = 136;
        case 7 -> seed0 = 217;
        case 8 -> seed0 = 27;
        case 9 -> seed0 = 134;
        case 10 -> seed0 = 85;
        case 11 -> seed0 = 180;
        case 12 -> seed0 = 254;
        case 13 -> seed0 = 195;
        case 14 -> seed0 = 20;
        case 15 -> seed0 = 176;
        case 16 -> seed0 = 233;
        case 17 -> seed0 = 248;
        case 18 -> seed0 = 255;
        case 19 -> seed0 = 28;
        case 20 -> seed0 = 174;
        case 21 -> seed0 = 98;
        case 22 -> seed0 = 211;
        case 23 -> seed0 = 53;
        case 24 -> seed0 = 184;
        case 25 -> seed0 = 93;
        case 26 -> seed0 = 46;
        case 27 -> seed0 = 12;
        case 28 -> seed0 = 207;
        case 29 -> seed0 = 87;
        case 30 -> seed0 = 49;
        case 31 -> seed0 = 122;
        case 32 -> seed0 = 162;
        case 33 -> seed0 = 247;
        case 34 -> seed0 = 230;
        case 35 -> seed0 = 119;
        case 36 -> seed0 = 84;
        case 37 -> seed0 = 73;
        case 38 -> seed0 = 158;
        case 39 -> seed0 = 142;
        case 40 -> seed0 = 221;
        case 41 -> seed0 = 206;
        case 42 -> seed0 = 201;
        case 43 -> seed0 = 0;
        case 44 -> seed0 = 245;
        case 45 -> seed0 = 238;
        case 46 -> seed0 = 89;
        case 47 -> seed0 = 204;
        case 48 -> seed0 = 64;
        case 49 -> seed0 = 226;
        case 50 -> seed0 = 107;
        case 51 -> seed0 = 129;
        case 52 -> seed0 = 22;
        case 53 -> seed0 = 91;
        case 54 -> seed0 = 41;
        case 55 -> seed0 = 144;
        case 56 -> seed0 = 209;
        case 57 -> seed0 = 244;
        case 58 -> seed0 = 38;
        case 59 -> seed0 = 118;
        case 60 -> seed0 = 35;
        case 61 -> seed0 = 227;
        case 62 -> seed0 = 125;
        case 63 -> seed0 = 30;
        case 64 -> seed0 = 173;
        case 65 -> seed0 = 36;
        case 66 -> seed0 = 252;
        case 67 -> seed0 = 175;
        case 68 -> seed0 = 198;
        case 69 -> seed0 = 40;
        case 70 -> seed0 = 23;
        case 71 -> seed0 = 32;
        case 72 -> seed0 = 159;
        case 73 -> seed0 = 224;
        case 74 -> seed0 = 81;
        case 75 -> seed0 = 111;
        case 76 -> seed0 = 56;
        case 77 -> seed0 = 72;
        case 78 -> seed0 = 170;
        case 79 -> seed0 = 152;
        case 80 -> seed0 = 10;
        case 81 -> seed0 = 219;
        case 82 -> seed0 = 110;
        case 83 -> seed0 = 21;
        case 84 -> seed0 = 126;
        case 85 -> seed0 = 2;
        case 86 -> seed0 = 114;
        case 87 -> seed0 = 172;
        case 88 -> seed0 = 113;
        case 89 -> seed0 = 215;
        case 90 -> seed0 = 141;
        case 91 -> seed0 = 11;
        case 92 -> seed0 = 135;
        case 93 -> seed0 = 143;
        case 94 -> seed0 = 102;
        case 95 -> seed0 = 178;
        case 96 -> seed0 = 116;
        case 97 -> seed0 = 168;
        case 98 -> seed0 = 140;
        case 99 -> seed0 = 42;
        case 100 -> seed0 = 145;
        case 101 -> seed0 = 5;
        case 102 -> seed0 = 90;
        case 103 -> seed0 = 18;
        case 104 -> seed0 = 197;
        case 105 -> seed0 = 108;
        case 106 -> seed0 = 199;
        case 107 -> seed0 = 235;
        case 108 -> seed0 = 80;
        case 109 -> seed0 = 92;
        case 110 -> seed0 = 164;
        case 111 -> seed0 = 94;
        case 112 -> seed0 = 59;
        case 113 -> seed0 = 1;
        case 114 -> seed0 = 147;
        case 115 -> seed0 = 61;
        case 116 -> seed0 = 6;
        case 117 -> seed0 = 54;
        case 118 -> seed0 = 138;
        case 119 -> seed0 = 7;
        case 120 -> seed0 = 112;
        case 121 -> seed0 = 196;
        case 122 -> seed0 = 210;
        case 123 -> seed0 = 17;
        case 124 -> seed0 = 77;
        case 125 -> seed0 = 43;
        case 126 -> seed0 = 231;
        case 127 -> seed0 = 200;
        case 128 -> seed0 = 213;
        case 129 -> seed0 = 163;
        case 130 -> seed0 = 117;
        case 131 -> seed0 = 104;
        case 132 -> seed0 = 47;
        case 133 -> seed0 = 86;
        case 134 -> seed0 = 127;
        case 135 -> seed0 = 96;
        case 136 -> seed0 = 106;
        case 137 -> seed0 = 186;
        case 138 -> seed0 = 44;
        case 139 -> seed0 = 123;
        case 140 -> seed0 = 214;
        case 141 -> seed0 = 68;
        case 142 -> seed0 = 220;
        case 143 -> seed0 = 37;
        case 144 -> seed0 = 39;
        case 145 -> seed0 = 177;
        case 146 -> seed0 = 243;
        case 147 -> seed0 = 187;
        case 148 -> seed0 = 131;
        case 149 -> seed0 = 62;
        case 150 -> seed0 = 57;
        case 151 -> seed0 = 139;
        case 152 -> seed0 = 192;
        case 153 -> seed0 = 124;
        case 154 -> seed0 = 78;
        case 155 -> seed0 = 137;
        case 156 -> seed0 = 69;
        case 157 -> seed0 = 181;
        case 158 -> seed0 = 120;
        case 159 -> seed0 = 241;
        case 160 -> seed0 = 3;
        case 161 -> seed0 = 251;
        case 162 -> seed0 = 193;
        case 163 -> seed0 = 133;
        case 164 -> seed0 = 250;
        case 165 -> seed0 = 157;
        case 166 -> seed0 = 83;
        case 167 -> seed0 = 203;
        case 168 -> seed0 = 222;
        case 169 -> seed0 = 99;
        case 170 -> seed0 = 202;
        case 171 -> seed0 = 185;
        case 172 -> seed0 = 4;
        case 173 -> seed0 = 155;
        case 174 -> seed0 = 151;
        case 175 -> seed0 = 191;
        case 176 -> seed0 = 121;
        case 177 -> seed0 = 179;
        case 178 -> seed0 = 9;
        case 179 -> seed0 = 242;
        case 180 -> seed0 = 67;
        case 181 -> seed0 = 225;
        case 182 -> seed0 = 105;
        case 183 -> seed0 = 100;
        case 184 -> seed0 = 218;
        case 185 -> seed0 = 58;
        case 186 -> seed0 = 223;
        case 187 -> seed0 = 232;
        case 188 -> seed0 = 216;
        case 189 -> seed0 = 194;
        case 190 -> seed0 = 26;
        case 191 -> seed0 = 95;
        case 192 -> seed0 = 153;
        case 193 -> seed0 = 166;
        case 194 -> seed0 = 52;
        case 195 -> seed0 = 237;
        case 196 -> seed0 = 48;
        case 197 -> seed0 = 15;
        case 198 -> seed0 = 246;
        case 199 -> seed0 = 182;
        case 200 -> seed0 = 208;
        case 201 -> seed0 = 101;
        case 202 -> seed0 = 128;
        case 203 -> seed0 = 109;
        case 204 -> seed0 = 171;
        case 205 -> seed0 = 13;
        case 206 -> seed0 = 228;
        case 207 -> seed0 = 88;
        case 208 -> seed0 = 29;
        case 209 -> seed0 = 97;
        case 210 -> seed0 = 45;
        case 211 -> seed0 = 25;
        case 212 -> seed0 = 236;
        case 213 -> seed0 = 148;
        case 214 -> seed0 = 76;
        case 215 -> seed0 = 79;
        case 216 -> seed0 = 82;
        case 217 -> seed0 = 75;
        case 218 -> seed0 = 16;
        case 219 -> seed0 = 60;
        case 220 -> seed0 = 115;
        case 221 -> seed0 = 239;
        case 222 -> seed0 = 160;
        case 223 -> seed0 = 253;
        case 224 -> seed0 = 165;
        case 225 -> seed0 = 130;
        case 226 -> seed0 = 167;
        case 227 -> seed0 = 229;
        case 228 -> seed0 = 14;
        case 229 -> seed0 = 51;
        case 230 -> seed0 = 240;
        case 231 -> seed0 = 190;
        case 232 -> seed0 = 205;
        case 233 -> seed0 = 189;
        case 234 -> seed0 = 33;
        case 235 -> seed0 = 249;
        case 236 -> seed0 = 74;
        case 237 -> seed0 = 31;
        case 238 -> seed0 = 212;
        case 239 -> seed0 = 154;
        case 240 -> seed0 = 103;
        case 241 -> seed0 = 169;
        case 242 -> seed0 = 234;
        case 243 -> seed0 = 132;
        case 244 -> seed0 = 8;
        case 245 -> seed0 = 161;
        case 246 -> seed0 = 34;
        case 247 -> seed0 = 183;
        case 248 -> seed0 = 66;
        case 249 -> seed0 = 150;
        case 250 -> seed0 = 188;
        case 251 -> seed0 = 65;
        case 252 -> seed0 = 156;
        case 253 -> seed0 = 63;
        case 254 -> seed0 = 24;
        default -> seed0 = 55;
      }
      int seed1 = i ^ shift;
      int evenKey = (seed1 & 0xff) - seed0;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((seed1 & 0xffff) >>> 8) - seed0;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int j = 0; j < arr.length; j++) {
        if (j % 2 == 0) {
          arr[j] = (char) (arr[j] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ arr[j]) & 0xff;
        }
        else {
          arr[j] = (char) (arr[j] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ arr[j]) & 0xff;
        }
      }

      decodedStrings6[index] = new String(arr).intern();
    }
    return decodedStrings6[index];
  }

  // Lets checked exceptions from reflective calls pass through unchanged
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
