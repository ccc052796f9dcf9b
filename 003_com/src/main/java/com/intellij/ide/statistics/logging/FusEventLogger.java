package com.intellij.ide.statistics.logging;

import com.intellij.internal.statistic.eventLog.events.EventField;
import com.intellij.internal.statistic.eventLog.events.FusInputEvent;
import com.intellij.internal.statistic.eventLog.events.VarargEventId;
import com.jetbrains.codeWithMe.model.ModelAccess;
import com.intellij.ide.statistics.EventGroup;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FusEventLogger {
  private static final AtomicInteger counter;
  private final long sessionId;
  private final int recordIndex;
  private volatile ActiveEvent activeEvent;
  private volatile AuxRecord auxRecord;
  private static EventGroup[] groups;
  private static final String[] strings;
  private static final String[] decodedStrings;

  // Unpacks the scrambled string table read by decodeString.
  static {
    String[] decoded = new String[15];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    int chunkLength = '*';
    setGroups(null);
    boolean lastSegment = false;
    int position = -1;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 79;
            break;
          case 1:
            mask = 12;
            break;
          case 2:
            mask = 43;
            break;
          case 3:
            mask = 34;
            break;
          case 4:
            mask = 37;
            break;
          case 5:
            mask = 48;
            break;
          default:
            mask = 31;
            break;
        }
        chars[index] = (char) (chars[index] ^ (123 ^ mask));
      } while (++index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastSegment) {
        break;
      }
      lastSegment = true;
      packed = "";
      packedLength = "".length();
      chunkLength = '\u000f';
      position = -1;
    }
    strings = decoded;
    decodedStrings = new String[15];
    counter = new AtomicInteger(0);
  }

  FusEventLogger() {
    try {
      long key = 109417737295438L;
      Object[] args = ModelAccess.noArgs();
      Method method = ModelAccess.method(1712973649416306388L, key);
      long sessionValue;
      try {
        sessionValue = (Long) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      sessionId = sessionValue;
      Object source = ModelAccess.field(1487613755191658868L, key).get(null);
      args = ModelAccess.noArgs();
      method = ModelAccess.method(1487716539610381592L, key);
      int indexValue;
      try {
        indexValue = (Integer) method.invoke(source, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      recordIndex = indexValue;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  private static void logEvent(final VarargEventId logger, final long recordIndex, final List pairs) {
    try {
      Object[] args = ModelAccess.args((Runnable) () -> logger.log(pairs), recordIndex ^ 0x9a94adb59a0L);
      Method method = ModelAccess.method(-3685368412070767846L, recordIndex);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @NotNull
  private EventBuilder createRecord(final long groupId, final int eventId) {
    try {
      long packedKey = groupId << 32 | (long) eventId << 32 >>> 32;
      long addKey = packedKey ^ 0x431e55ff8582L;
      try {
        EventBuilder builder = new EventBuilder();
        Object[] args = ModelAccess.args(ModelAccess.field(-6170795556011739824L, packedKey).get(null), addKey,
            Integer.valueOf(ModelAccess.field(-6171203484474248965L, packedKey).getInt(this)));
        Method method = ModelAccess.method(-6170066817131795056L, packedKey);
        Object withIndex;
        try {
          withIndex = method.invoke(builder, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        EventField durationField = (EventField) ModelAccess.field(-6170872298304001815L, packedKey).get(null);
        args = ModelAccess.noArgs();
        method = ModelAccess.method(-6251911787310907347L, packedKey);
        long now;
        try {
          now = (Long) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        args = ModelAccess.args(durationField, addKey,
            Long.valueOf(now - ModelAccess.field(-6171310719216525454L, packedKey).getLong(this)));
        method = ModelAccess.method(-6170066817131795056L, packedKey);
        EventBuilder result;
        try {
          result = (EventBuilder) method.invoke(withIndex, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (eventId < 0 && result == null) {
          args = ModelAccess.args(0);
          method = ModelAccess.method(-6171116548946769553L, packedKey);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        return result;
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void reportSession(final long recordIndex) {
    try {
      long sessionKey = recordIndex ^ 0x3a5c10918405L;
      Object[] args = ModelAccess.args(sessionKey >>> 32, (int) (sessionKey << 32 >>> 32));
      Method method = ModelAccess.method(3531376313498096762L, recordIndex);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logEventWithFlags(final long recordIndex, final int eventId, final boolean model, final boolean flag, final boolean flag2) {
    try {
      long packedKey = recordIndex << 32 | (long) eventId << 32 >>> 32;
      long recordKey = packedKey ^ 0x7ac930744110L;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long addKey = packedKey ^ 0x39d7658bc492L;
      long buildKey = packedKey ^ 0x1063ef93f7b9L;
      long logKey = packedKey ^ 0x2d55c496277cL;
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(-1491196546206141536L, packedKey);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-1491854758979375549L, packedKey).get(null), addKey, Boolean.valueOf(model));
      method = ModelAccess.method(-1490693526900740992L, packedKey);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-1492359422168537318L, packedKey).get(null), addKey, Boolean.valueOf(flag));
      method = ModelAccess.method(-1490693526900740992L, packedKey);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-1492262738968366177L, packedKey).get(null), addKey, Boolean.valueOf(flag2));
      method = ModelAccess.method(-1490693526900740992L, packedKey);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(-1491150585401991676L, packedKey);
      List pairs;
      try {
        pairs = (List) method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-1492215007230901269L, packedKey).get(null), logKey, pairs);
      method = ModelAccess.method(-1491102812789063666L, packedKey);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logTwoFlags(final long recordIndex, final boolean model, final boolean flag) {
    try {
      long recordKey = recordIndex ^ 0x6c9a9897bed0L;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long addKey = recordIndex ^ 0x2f84cd683b52L;
      long buildKey = recordIndex ^ 0x63047700879L;
      long logKey = recordIndex ^ 0x3b066c75d8bcL;
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(1481159775964367968L, recordIndex);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(1483695648013319533L, recordIndex).get(null), addKey, Boolean.valueOf(model));
      method = ModelAccess.method(1481658374674748224L, recordIndex);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(1483760923195526798L, recordIndex).get(null), addKey, Boolean.valueOf(flag));
      method = ModelAccess.method(1481658374674748224L, recordIndex);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(1481200641582588356L, recordIndex);
      List pairs;
      try {
        pairs = (List) method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(1483854058171645772L, recordIndex).get(null), logKey, pairs);
      method = ModelAccess.method(1481296939822399438L, recordIndex);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logIntField(final long recordIndex, final int eventId) {
    try {
      long packedKey = recordIndex << 32 | (long) eventId << 32 >>> 32;
      long recordKey = packedKey ^ 0x28f75a5e0b46L;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long buildKey = packedKey ^ 0x425d85b9bdefL;
      long logKey = packedKey ^ 0x7f6baebc6d2aL;
      Object event = ModelAccess.field(-6843981998297786261L, packedKey).get(null);
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(-6838603221490091530L, packedKey);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(-6838702500714523566L, packedKey);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, pairs);
      method = ModelAccess.method(-6838474303970407848L, packedKey);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logLongField(final long recordIndex, final int eventId) {
    try {
      long packedKey = recordIndex << 32 | (long) eventId << 32 >>> 32;
      long recordKey = packedKey ^ 0x75132f62376cL;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long buildKey = packedKey ^ 0x1fb9f08581c5L;
      long logKey = packedKey ^ 0x228fdb805100L;
      Object event = ModelAccess.field(-7120339727812419313L, packedKey).get(null);
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(-7119562647325800996L, packedKey);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(-7119538264068200328L, packedKey);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, pairs);
      method = ModelAccess.method(-7119480458881452430L, packedKey);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logAction(final long recordIndex) {
    try {
      long recordKey = recordIndex ^ 0x6added90e512L;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long buildKey = recordIndex ^ 0x77327753bbL;
      long logKey = recordIndex ^ 0x3d411972837eL;
      Object event = ModelAccess.field(5715541959176488489L, recordIndex).get(null);
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(5713982367856809890L, recordIndex);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(5714028226005383686L, recordIndex);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, pairs);
      method = ModelAccess.method(5714111285545395212L, recordIndex);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logCount(final long recordIndex) {
    try {
      long recordKey = recordIndex ^ 0x77e021cf3fd1L;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long buildKey = recordIndex ^ 0x1d4afe288978L;
      long logKey = recordIndex ^ 0x207cd52d59bdL;
      Object event = ModelAccess.field(-7668851707279313386L, recordIndex).get(null);
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(-7669848361483334303L, recordIndex);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(-7669820000889937723L, recordIndex);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, pairs);
      method = ModelAccess.method(-7669765623150002481L, recordIndex);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void flushState(final boolean flag, final long recordIndex, final boolean flag2) {
    try {
      Object[] args = ModelAccess.args(recordIndex ^ 0x2fd63412e05cL, flag, flag2, null);
      Method method = ModelAccess.method(4514317646191042705L, recordIndex);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logWithFilter(final long eventId,
                            final boolean model,
                            @Nullable final boolean flag,
                            @Nullable final Set pairs) {
    try {
      long recordKey = eventId ^ 0xf1413e674bbL;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long addKey = eventId ^ 0x4c0a4619f139L;
      long buildKey = eventId ^ 0x65becc01c212L;
      long logKey = eventId ^ 0x5888e70412d7L;
      EventGroup[] activeGroups = EventGroups.getGroups();
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(-2385428437687482869L, eventId);
      Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-2383810337284724031L, eventId).get(null), addKey, Boolean.valueOf(model));
      method = ModelAccess.method(-2385627972992673493L, eventId);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-2383591687916570760L, eventId).get(null), addKey, Boolean.valueOf(flag));
      method = ModelAccess.method(-2385627972992673493L, eventId);
      EventBuilder builder;
      try {
        builder = (EventBuilder) method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (activeGroups != null) {
        return;
      }
      Object event = pairs;
      if (eventId > 0L) {
        if (event != null) {
          Object field = ModelAccess.field(-2383649570617041694L, eventId).get(null);
          args = ModelAccess.args(ModelAccess.field(-2385338895381323344L, eventId).get(null));
          method = ModelAccess.method(-2463826572782207871L, eventId);
          boolean contained;
          try {
            contained = (Boolean) method.invoke(pairs, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = ModelAccess.args(field, addKey, Boolean.valueOf(contained));
          method = ModelAccess.method(-2385627972992673493L, eventId);
          try {
            method.invoke(builder, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          field = ModelAccess.field(-2385702980435150261L, eventId).get(null);
          args = ModelAccess.args(ModelAccess.field(-2385111377714734055L, eventId).get(null));
          method = ModelAccess.method(-2463826572782207871L, eventId);
          try {
            contained = (Boolean) method.invoke(pairs, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = ModelAccess.args(field, addKey, Boolean.valueOf(contained));
          method = ModelAccess.method(-2385627972992673493L, eventId);
          try {
            method.invoke(builder, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          field = ModelAccess.field(-2385750568930056724L, eventId).get(null);
          args = ModelAccess.args(ModelAccess.field(-2385151737853684395L, eventId).get(null));
          method = ModelAccess.method(-2463826572782207871L, eventId);
          try {
            contained = (Boolean) method.invoke(pairs, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = ModelAccess.args(field, addKey, Boolean.valueOf(contained));
          method = ModelAccess.method(-2385627972992673493L, eventId);
          try {
            method.invoke(builder, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          field = ModelAccess.field(-2385566130568304045L, eventId).get(null);
          args = ModelAccess.args(ModelAccess.field(-2384964560417116623L, eventId).get(null));
          method = ModelAccess.method(-2463826572782207871L, eventId);
          try {
            contained = (Boolean) method.invoke(pairs, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          args = ModelAccess.args(field, addKey, Boolean.valueOf(contained));
          method = ModelAccess.method(-2385627972992673493L, eventId);
          try {
            method.invoke(builder, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        event = ModelAccess.field(-2385045829864126612L, eventId).get(null);
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(-2385452408648127569L, eventId);
      Object built;
      try {
        built = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, built);
      method = ModelAccess.method(-2385223103806605915L, eventId);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logBoolValue(final long recordIndex, final int eventId, final boolean flag) {
    try {
      long packedKey = recordIndex << 32 | (long) eventId << 32 >>> 32;
      long recordKey = packedKey ^ 0x3e4c43d72056L;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long addKey = packedKey ^ 0x7d521628a5d4L;
      long buildKey = packedKey ^ 0x54e69c3096ffL;
      long logKey = packedKey ^ 0x69d0b735463aL;
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(-8500421008976211226L, packedKey);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-8498967024529207547L, packedKey).get(null), addKey, Boolean.valueOf(flag));
      method = ModelAccess.method(-8500057591643632186L, packedKey);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(-8500514660953555134L, packedKey);
      List pairs;
      try {
        pairs = (List) method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-8499245459877818191L, packedKey).get(null), logKey, pairs);
      method = ModelAccess.method(-8500318479432539832L, packedKey);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logGroupData(@NotNull final long eventId,
                           @NotNull @Nullable final EventSource data,
                           @Nullable final EventMeta filter) {
    try {
      long recordKey = eventId ^ 0x2e510e036c2dL;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long addKey = eventId ^ 0x6d4f5bfce9afL;
      long buildKey = eventId ^ 0x44fbd1e4da84L;
      long logKey = eventId ^ 0x79cdfae10a41L;
      try {
        if (data == null) {
          Object[] args = ModelAccess.args(1);
          Method method = ModelAccess.method(-4145875302381443774L, eventId);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object event = ModelAccess.field(-4149329883367469190L, eventId).get(null);
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(-4146865019262280035L, eventId);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-4146559739861440421L, eventId).get(null), addKey, data);
      method = ModelAccess.method(-4147064588423380547L, eventId);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-4146150570321417722L, eventId).get(null), addKey, filter);
      method = ModelAccess.method(-4147064588423380547L, eventId);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(-4146958834624580807L, eventId);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, pairs);
      method = ModelAccess.method(-4146727305514291917L, eventId);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logGroup(@NotNull final EventSource groupId, final long eventId) {
    try {
      long recordKey = eventId ^ 0x1de2c774828eL;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long addKey = eventId ^ 0x5efc928b070cL;
      long buildKey = eventId ^ 0x774818933427L;
      long logKey = eventId ^ 0x4a7e3396e4e2L;
      try {
        if (groupId == null) {
          Object[] args = ModelAccess.args(2);
          Method method = ModelAccess.method(2942495233315359713L, eventId);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object event = ModelAccess.field(2938669776832705643L, eventId).get(null);
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(2940942433037791294L, eventId);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(2942898195634095864L, eventId).get(null), addKey, groupId);
      method = ModelAccess.method(2941300296977723166L, eventId);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(2940913618025143706L, eventId);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, pairs);
      method = ModelAccess.method(2941113132436652944L, eventId);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logGroupWithData(@NotNull final EventSource groupId,
                               @Nullable final EventMeta filter,
                               final long eventId) {
    try {
      long recordKey = eventId ^ 0x47f7c7c1bffdL;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long addKey = eventId ^ 0x4e9923e3a7fL;
      long buildKey = eventId ^ 0x2d5d18260954L;
      long logKey = eventId ^ 0x106b3323d991L;
      try {
        if (groupId == null) {
          Object[] args = ModelAccess.args(3);
          Method method = ModelAccess.method(1560090203006170770L, eventId);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object event = ModelAccess.field(1565927331911089042L, eventId).get(null);
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(1559100455758466381L, eventId);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(1559402449769184139L, eventId).get(null), addKey, groupId);
      method = ModelAccess.method(1559022947454063213L, eventId);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(1559797572652480982L, eventId).get(null), addKey, filter);
      method = ModelAccess.method(1559022947454063213L, eventId);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(1559199089601175785L, eventId);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, pairs);
      method = ModelAccess.method(1559288747343396579L, eventId);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logInputEvent(@Nullable final long key,
                            @Nullable final FusInputEvent inputEvent,
                            @NotNull final int keyLow,
                            @Nullable final EventMeta meta,
                            @NotNull final EventSource source) {
    try {
      long packedKey = key << 32 | (long) keyLow << 32 >>> 32;
      long recordKey = packedKey ^ 0x54d55cef89d0L;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long addKey = packedKey ^ 0x17cb09100c52L;
      long buildKey = packedKey ^ 0x3e7f83083f79L;
      long logKey = packedKey ^ 0x349a80defbcL;
      try {
        if (source == null) {
          Object[] args = ModelAccess.args(4);
          Method method = ModelAccess.method(2561315517404135615L, packedKey);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object event = ModelAccess.field(2564464922072076702L, packedKey).get(null);
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(2562014616562187104L, packedKey);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(2564438219505615538L, packedKey).get(null), addKey, inputEvent);
      method = ModelAccess.method(2562495681067525184L, packedKey);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(2560455277595430907L, packedKey).get(null), addKey, meta);
      method = ModelAccess.method(2562495681067525184L, packedKey);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(2560594796103306662L, packedKey).get(null), addKey, source);
      method = ModelAccess.method(2562495681067525184L, packedKey);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(2562108851589764804L, packedKey);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, pairs);
      method = ModelAccess.method(2562169922495219918L, packedKey);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void updateActiveEvent(final long key, final int keyLow) {
    try {
      long packedKey = key << 32 | (long) keyLow << 32 >>> 32;
      long updateKey = packedKey ^ 0x249a9b17f879L;
      long updateKeyHigh = updateKey >>> 32;
      int updateKeyLow = (int) (updateKey << 32 >>> 32);
      EventGroup[] activeGroups = EventGroups.getGroups();
      ActiveEvent current = (ActiveEvent) ModelAccess.field(5941494914809350605L, packedKey).get(this);
      if (activeGroups == null) {
        if (current == null) {
          return;
        }
        current = (ActiveEvent) ModelAccess.field(5941494914809350605L, packedKey).get(this);
      }
      Object[] args = ModelAccess.args(updateKeyHigh, updateKeyLow);
      Method method = ModelAccess.method(5940422700440318142L, packedKey);
      try {
        method.invoke(current, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void startActiveEvent(@NotNull final EventSource source,
                               @Nullable final EventMeta meta,
                               @Nullable final long key,
                               @Nullable final String label,
                               @Nullable final FusInputEvent inputEvent) {
    try {
      long eventKey = key ^ 0x2c67e5c9296aL;
      long recordKey = key ^ 0xaffbc0f1ba5L;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long addKey = key ^ 0x49e1e9f09e27L;
      long buildKey = key ^ 0x605563e8ad0cL;
      long logKey = key ^ 0x5d6348ed7dc9L;
      EventGroups.getGroups();
      try {
        if (source == null) {
          Object[] args = ModelAccess.args(5);
          Method method = ModelAccess.method(-5620843292230855990L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      ActiveEvent started = new ActiveEvent(this, source, meta, eventKey, label, inputEvent);
      ModelAccess.field(-5629455776753604007L, key).set(this, started);
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(-5621824312338241259L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-5621109535906652786L, key).get(null), addKey, meta);
      method = ModelAccess.method(-5622024967590758859L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-5629373285954547637L, key).get(null), addKey, label);
      method = ModelAccess.method(-5622024967590758859L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-5628399113613487929L, key).get(null), addKey, inputEvent);
      method = ModelAccess.method(-5622024967590758859L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-5621528846335270957L, key).get(null), addKey, source);
      method = ModelAccess.method(-5622024967590758859L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(-5621848823505304399L, key);
      List pairs;
      try {
        pairs = (List) method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      try {
        args = ModelAccess.args(ModelAccess.field(-5629233906213400580L, key).get(null), logKey, pairs);
        method = ModelAccess.method(-5621625025940153669L, key);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        int size = EventGroup.isActive() ? 1 : 0;
        if (key >= 0L) {
          if (size != 0) {
            return;
          }
          size = 1;
        }
        EventGroups.setGroups(new EventGroup[size]);
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void finishActiveEvent(final boolean flag, final long key) {
    try {
      long finishKey = key ^ 0x1e3fe45a47fcL;
      EventGroup[] activeGroups = EventGroups.getGroups();
      if (activeGroups == null) {
        if ((ActiveEvent) ModelAccess.field(4212667443051962831L, key).get(this) != null) {
          Object current = ModelAccess.field(4212667443051962831L, key).get(this);
          Object[] args = ModelAccess.args(flag, finishKey);
          Method method = ModelAccess.method(4211643520216029226L, key);
          try {
            method.invoke(current, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      ModelAccess.field(4212667443051962831L, key).set(this, null);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void updateAuxRecord(final long key) {
    try {
      long updateKey = key ^ 0x77cf7ec4f893L;
      long updateKeyHigh = updateKey >>> 32;
      int updateKeyLow = (int) (updateKey << 32 >>> 32);
      EventGroup[] activeGroups = EventGroups.getGroups();
      AuxRecord current = (AuxRecord) ModelAccess.field(-1534881692542628530L, key).get(this);
      if (activeGroups == null) {
        if (current == null) {
          return;
        }
        current = (AuxRecord) ModelAccess.field(-1534881692542628530L, key).get(this);
      }
      Object[] args = ModelAccess.args(updateKeyHigh, updateKeyLow);
      Method method = ModelAccess.method(-1534748432058740497L, key);
      try {
        method.invoke(current, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void markAuxRecord(final boolean flag, final long key) {
    try {
      long markKey = key ^ 0x651fd55aa040L;
      EventGroup[] activeGroups = EventGroups.getGroups();
      AuxRecord current = (AuxRecord) ModelAccess.field(2997535476465913444L, key).get(this);
      if (activeGroups == null) {
        if (current == null) {
          return;
        }
        current = (AuxRecord) ModelAccess.field(2997535476465913444L, key).get(this);
      }
      Object[] args = ModelAccess.args(markKey, flag);
      Method method = ModelAccess.method(2997653250419695507L, key);
      try {
        method.invoke(current, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void touchAuxRecord(final long key) {
    try {
      long touchKey = key ^ 0xfc7563a9516L;
      EventGroup[] activeGroups = EventGroups.getGroups();
      AuxRecord current = (AuxRecord) ModelAccess.field(-5103104384427532589L, key).get(this);
      if (activeGroups == null) {
        if (current == null) {
          return;
        }
        current = (AuxRecord) ModelAccess.field(-5103104384427532589L, key).get(this);
      }
      Object[] args = ModelAccess.args(touchKey);
      Method method = ModelAccess.method(-5102877061717901253L, key);
      try {
        method.invoke(current, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void startAuxRecord(final long key, final int keyLow) {
    try {
      long packedKey = key << 32 | (long) keyLow << 32 >>> 32;
      AuxRecord started = new AuxRecord(packedKey ^ 0x1470b536312fL, this);
      ModelAccess.field(-2327670201740347313L, packedKey).set(this, started);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void finishAuxRecord(final long key, final boolean flag) {
    try {
      long finishKey = key ^ 0x348fb6794064L;
      EventGroup[] activeGroups = EventGroups.getGroups();
      if (activeGroups == null) {
        if ((AuxRecord) ModelAccess.field(-7105495199956632935L, key).get(this) != null) {
          Object current = ModelAccess.field(-7105495199956632935L, key).get(this);
          Object[] args = ModelAccess.args(flag, finishKey);
          Method method = ModelAccess.method(-7103527211933431924L, key);
          try {
            method.invoke(current, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
      ModelAccess.field(-7105495199956632935L, key).set(this, null);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logWithDetails(final long key,
                             @NotNull final boolean flag,
                             @NotNull final EventSource source,
                             @NotNull @Nullable final EventFilter filter,
                             @Nullable final EventDetails details) {
    try {
      long recordKey = key ^ 0x7d2a42c314dbL;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long addKey = key ^ 0x3e34173c9159L;
      long buildKey = key ^ 0x17809d24a272L;
      long logKey = key ^ 0x2ab6b62172b7L;
      try {
        if (source == null) {
          Object[] args = ModelAccess.args(6);
          Method method = ModelAccess.method(-4719571080296178252L, key);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object event = filter;
      if (key >= 0L) {
        try {
          if (event == null) {
            Object[] args = ModelAccess.args(7);
            Method method = ModelAccess.method(-4719571080296178252L, key);
            try {
              method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalStateException e) {
          throw unwrap(e);
        }
        event = ModelAccess.field(-4718952919287042090L, key).get(null);
      }
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(-4718308653900192149L, key);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-4719532839291733112L, key).get(null), addKey, Boolean.valueOf(flag));
      method = ModelAccess.method(-4718371898651821749L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-4719167018318753619L, key).get(null), addKey, source);
      method = ModelAccess.method(-4718371898651821749L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-4719099393301030125L, key).get(null), addKey, filter);
      method = ModelAccess.method(-4718371898651821749L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-4719026678656190063L, key).get(null), addKey, details);
      method = ModelAccess.method(-4718371898651821749L, key);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(-4718266550584816689L, key);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, pairs);
      method = ModelAccess.method(-4718208873169152571L, key);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logWithGroup(final long eventId,
                           @NotNull final boolean model,
                           @NotNull final EventSource groupId) {
    try {
      long recordKey = eventId ^ 0x78690e89c1b9L;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long addKey = eventId ^ 0x3b775b76443bL;
      long buildKey = eventId ^ 0x12c3d16e7710L;
      long logKey = eventId ^ 0x2ff5fa6ba7d5L;
      try {
        if (groupId == null) {
          Object[] args = ModelAccess.args(8);
          Method method = ModelAccess.method(7773972001428310230L, eventId);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      } catch (IllegalStateException e) {
        throw unwrap(e);
      }
      Object event = ModelAccess.field(7773548455067008449L, eventId).get(null);
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(7775242674296746761L, eventId);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(7774018486622449386L, eventId).get(null), addKey, Boolean.valueOf(model));
      method = ModelAccess.method(7775179444576513065L, eventId);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(7773252379559183823L, eventId).get(null), addKey, groupId);
      method = ModelAccess.method(7775179444576513065L, eventId);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(7775285335814184621L, eventId);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, pairs);
      method = ModelAccess.method(7775336407578624167L, eventId);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logWithKey(final boolean model,
                         final EventFilter filter,
                         final long eventId) {
    try {
      long recordKey = eventId ^ 0x5fe0e9a87c32L;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long addKey = eventId ^ 0x1cfebc57f9b0L;
      long buildKey = eventId ^ 0x354a364fca9bL;
      long logKey = eventId ^ 0x87c1d4a1a5eL;
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(-2996000352457994622L, eventId);
      Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-2996587919712267423L, eventId).get(null), addKey, Boolean.valueOf(model));
      method = ModelAccess.method(-2995497334730174046L, eventId);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-2996223266274888710L, eventId).get(null), addKey, filter);
      method = ModelAccess.method(-2995497334730174046L, eventId);
      EventBuilder builder;
      try {
        builder = (EventBuilder) method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object event = ModelAccess.field(-2996466636587673824L, eventId).get(null);
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(-2995884031207038170L, eventId);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, pairs);
      method = ModelAccess.method(-2995829653462876884L, eventId);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logWithSource(final boolean model,
                            final long eventId,
                            @Nullable final EventFilter filter,
                            @Nullable final EventMeta data) {
    try {
      long recordKey = eventId ^ 0x4ecb385b6c10L;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long addKey = eventId ^ 0xdd56da4e992L;
      long buildKey = eventId ^ 0x2461e7bcdab9L;
      long logKey = eventId ^ 0x1957ccb90a7cL;
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(-4157384691487809888L, eventId);
      Object record;
      try {
        record = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-4157972535786224829L, eventId).get(null), addKey, Boolean.valueOf(model));
      method = ModelAccess.method(-4156881689362808448L, eventId);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-4158696042396671016L, eventId).get(null), addKey, filter);
      method = ModelAccess.method(-4156881689362808448L, eventId);
      try {
        record = method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-4158921852436256197L, eventId).get(null), addKey, data);
      method = ModelAccess.method(-4156881689362808448L, eventId);
      EventBuilder builder;
      try {
        builder = (EventBuilder) method.invoke(record, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object event = ModelAccess.field(-4158814101230273052L, eventId).get(null);
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(-4157268362213149948L, eventId);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, pairs);
      method = ModelAccess.method(-4157176609130910450L, eventId);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logTimestamp(final long eventId) {
    try {
      long recordKey = eventId ^ 0x2605907ddb37L;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long buildKey = eventId ^ 0x4caf4f9a6d9eL;
      long logKey = eventId ^ 0x7199649fbd5bL;
      Object event = ModelAccess.field(8175542886299337160L, eventId).get(null);
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(8172177798838774151L, eventId);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(8172066013009282083L, eventId);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, pairs);
      method = ModelAccess.method(8172297370778130985L, eventId);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logTarget(@Nullable final long filter, @Nullable final EventMeta meta) {
    try {
      long recordKey = filter ^ 0x74c56cca055cL;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long addKey = filter ^ 0x37db393580deL;
      long buildKey = filter ^ 0x1e6fb32db3f5L;
      long logKey = filter ^ 0x235998286330L;
      Object event = ModelAccess.field(-5829364331051124833L, filter).get(null);
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(-5836037673727707156L, filter);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-5835345074367757449L, filter).get(null), addKey, meta);
      method = ModelAccess.method(-5835556607611295540L, filter);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(-5836013668398933432L, filter);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, pairs);
      method = ModelAccess.method(-5835952736538917822L, filter);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logMarker(final long recordIndex, final int eventId) {
    try {
      long packedKey = recordIndex << 32 | (long) eventId << 32 >>> 32;
      long recordKey = packedKey ^ 0x20560a400154L;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long buildKey = packedKey ^ 0x4afcd5a7b7fdL;
      long logKey = packedKey ^ 0x77cafea26738L;
      Object event = ModelAccess.field(-6118677380725917898L, packedKey).get(null);
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(-6121959541910031388L, packedKey);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(-6122075321860891072L, packedKey);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, pairs);
      method = ModelAccess.method(-6121848216575344566L, packedKey);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logRecordWith(final long auxRecord) {
    try {
      long recordKey = auxRecord ^ 0x44ddd2ee61f7L;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long buildKey = auxRecord ^ 0x2e770d09d75eL;
      long logKey = auxRecord ^ 0x1341260c079bL;
      Object event = ModelAccess.field(-3767954289985055235L, auxRecord).get(null);
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(-3771471458836032697L, auxRecord);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(-3771377223741358365L, auxRecord);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, pairs);
      method = ModelAccess.method(-3771280968396742423L, auxRecord);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logPair(final long pair, final int instance) {
    try {
      long packedKey = pair << 32 | (long) instance << 32 >>> 32;
      long recordKey = packedKey ^ 0x6cd16f83daafL;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long buildKey = packedKey ^ 0x67bb0646c06L;
      long logKey = packedKey ^ 0x3b4d9b61bcc3L;
      Object event = ModelAccess.field(8137429953977927247L, packedKey).get(null);
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(8138324192666871839L, packedKey);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(8138365618342069691L, packedKey);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, pairs);
      method = ModelAccess.method(8138461906448473009L, packedKey);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void resetAux(final long toString) {
    try {
      long recordKey = toString ^ 0x4a2998e5b804L;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long buildKey = toString ^ 0x208347020eadL;
      long logKey = toString ^ 0x1db56c07de68L;
      Object event = ModelAccess.field(1316471079854776925L, toString).get(null);
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(1322374134944369332L, toString);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(1322491012906379024L, toString);
      Object pairs;
      try {
        pairs = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(event, logKey, pairs);
      method = ModelAccess.method(1322572871453554970L, toString);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logSequence(final SessionInfo recordIndex, final long source) {
    try {
      long recordKey = source ^ 0x5115c55dc68dL;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long addKey = source ^ 0x120b90a2430fL;
      long buildKey = source ^ 0x3bbf1aba7024L;
      long logKey = source ^ 0x68931bfa0e1L;
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(7841645979127149629L, source);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(7838928979812727782L, source).get(null), addKey, recordIndex);
      method = ModelAccess.method(7841565189466155805L, source);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(7841740764745177497L, source);
      List pairs;
      try {
        pairs = (List) method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(7838970111310742160L, source).get(null), logKey, pairs);
      method = ModelAccess.method(7841789740490082195L, source);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  public void logWithFilterRecord(@Nullable final long eventId, @Nullable final EventMeta meta) {
    try {
      long recordKey = eventId ^ 0x55252d557faaL;
      long recordKeyHigh = recordKey >>> 32;
      int recordKeyLow = (int) (recordKey << 32 >>> 32);
      long addKey = eventId ^ 0x163b78aafa28L;
      long buildKey = eventId ^ 0x3f8ff2b2c903L;
      long logKey = eventId ^ 0x2b9d9b719c6L;
      Object[] args = ModelAccess.args(recordKeyHigh, recordKeyLow);
      Method method = ModelAccess.method(-3029766652050354918L, eventId);
      Object builder;
      try {
        builder = method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-3030199679818958463L, eventId).get(null), addKey, meta);
      method = ModelAccess.method(-3029284488535715270L, eventId);
      try {
        builder = method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(buildKey);
      method = ModelAccess.method(-3029671728187006786L, eventId);
      List pairs;
      try {
        pairs = (List) method.invoke(builder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      args = ModelAccess.args(ModelAccess.field(-3031482729615608504L, eventId).get(null), logKey, pairs);
      method = ModelAccess.method(-3029614094861828428L, eventId);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Builds the message for a failed argument or state check and throws it.
  private static void failFormatted(final int index) {
    long key = 9543330857420L;
    EventGroup[] activeGroups = EventGroups.getGroups();
    String format;
    switch (index) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        format = decodeString(86506200 - (char) -28785, 86506200 - (char) -30643, (int) key);
        break;
      default:
        format = decodeString(86506200 - (char) -28784, -86506200 - -(char) -31828, (int) key);
        break;
    }
    int size;
    if (activeGroups != null) {
      size = index;
    } else {
      switch (index) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
        case 8:
          size = 3;
          break;
        default:
          size = 2;
          break;
      }
    }
    Object[] params = new Object[size];
    if (activeGroups == null) {
      switch (index) {
        case 1:
        case 4:
        case 5:
        case 6:
        case 8:
          params[0] = decodeString(86506200 - (char) -28787, 86506200 - (char) -29974, (int) key);
          break;
        case 2:
        case 3:
          params[0] = decodeString(86506200 - (char) -28788, 86506200 - (char) -29714, (int) key);
          break;
        case 7:
          params[0] = decodeString(86506200 - (char) -28789, -86506200 - -(char) -21021, (int) key);
          break;
        default:
          params[0] = decodeString(86506200 - (char) -28786, 86506200 - (char) -13289, (int) key);
          break;
      }
    }
    switch (index) {
      default:
        params[1] = decodeString(86506200 - (char) -28790, 86506200 - (char) -24856, (int) key);
        if (activeGroups == null) {
          break;
        }
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        params[1] = decodeString(86506200 - (char) -28791, 86506200 - 32647, (int) key);
        break;
    }
    switch (index) {
      default:
        if (activeGroups == null) {
          break;
        }
      case 1:
        params[2] = decodeString(86506200 - (char) -28776, -86506200 - -(char) -5294, (int) key);
        if (activeGroups == null) {
          break;
        }
      case 2:
        params[2] = decodeString(86506200 - (char) -28777, 86506200 - (char) -17778, (int) key);
        if (activeGroups == null) {
          break;
        }
      case 3:
        params[2] = decodeString(86506200 - (char) -28778, -86506200 - -(char) -4219, (int) key);
        if (activeGroups == null) {
          break;
        }
      case 4:
        params[2] = decodeString(86506200 - (char) -28779, 86506200 - (char) -16141, (int) key);
        if (activeGroups == null) {
          break;
        }
      case 5:
        params[2] = decodeString(86506200 - (char) -28780, -86506200 - -(char) -17524, (int) key);
        if (activeGroups == null) {
          break;
        }
      case 6:
      case 7:
        params[2] = decodeString(86506200 - (char) -28781, 86506200 - (char) -8755, (int) key);
        if (activeGroups == null) {
          break;
        }
      case 8:
        params[2] = decodeString(86506200 - (char) -28782, 86506200 - (char) -7085, (int) key);
        break;
    }
    String message = String.format(format, params);
    RuntimeException error;
    switch (index) {
      case 1:
      case 2:
      case 3:
      case 4:
      case 5:
      case 6:
      case 7:
      case 8:
        error = new IllegalArgumentException(message);
        break;
      default:
        error = new IllegalStateException(message);
        break;
    }
    throw error;
  }

  public static void setGroups(EventGroup[] filterEnum) {
    FusEventLogger.groups = filterEnum;
  }

  public static EventGroup[] getGroups() {
    return FusEventLogger.groups;
  }

  private static IllegalStateException unwrap(final IllegalStateException isVisible) {
    return isVisible;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decodeString(final int slotCode, final int keyCode, final int mask) {
    final int slot = (slotCode ^ mask ^ 0xffffea84) & 0xffff;
    if (decodedStrings[slot] == null) {
      final char[] chars = strings[slot].toCharArray();
      int key;
      switch (chars[0] & 0xff) {
        case 0:
          key = 118;
          break;
        case 1:
          key = 216;
          break;
        case 2:
          key = 110;
          break;
        case 3:
          key = 56;
          break;
        case 4:
          key = 46;
          break;
        case 5:
          key = 17;
          break;
        case 6:
          key = 51;
          break;
        case 7:
          key = 5;
          break;
        case 8:
          key = 18;
          break;
        case 9:
          key = 253;
          break;
        case 10:
          key = 178;
          break;
        case 11:
          key = 47;
          break;
        case 12:
          key = 63;
          break;
        case 13:
          key = 233;
          break;
        case 14:
          key = 182;
          break;
        case 15:
          key = 134;
          break;
        case 16:
          key = 221;
          break;
        case 17:
          key = 189;
          break;
        case 18:
          key = 139;
          break;
        case 19:
          key = 197;
          break;
        case 20:
          key = 152;
          break;
        case 21:
          key = 37;
          break;
        case 22:
          key = 174;
          break;
        case 23:
          key = 165;
          break;
        case 24:
          key = 124;
          break;
        case 25:
          key = 238;
          break;
        case 26:
          key = 55;
          break;
        case 27:
          key = 200;
          break;
        case 28:
          key = 65;
          break;
        case 29:
          key = 132;
          break;
        case 30:
          key = 153;
          break;
        case 31:
          key = 2;
          break;
        case 32:
          key = 74;
          break;
        case 33:
          key = 1;
          break;
        case 34:
          key = 229;
          break;
        case 35:
          key = 93;
          break;
        case 36:
          key = 83;
          break;
        case 37:
          key = 49;
          break;
        case 38:
          key = 42;
          break;
        case 39:
          key = 85;
          break;
        case 40:
          key = 89;
          break;
        case 41:
          key = 71;
          break;
        case 42:
          key = 245;
          break;
        case 43:
          key = 251;
          break;
        case 44:
          key = 194;
          break;
        case 45:
          key = 176;
          break;
        case 46:
          key = 177;
          break;
        case 47:
          key = 180;
          break;
        case 48:
          key = 68;
          break;
        case 49:
          key = 207;
          break;
        case 50:
          key = 72;
          break;
        case 51:
          key = 24;
          break;
        case 52:
          key = 21;
          break;
        case 53:
          key = 175;
          break;
        case 54:
          key = 130;
          break;
        case 55:
          key = 164;
          break;
        case 56:
          key = 217;
          break;
        case 57:
          key = 9;
          break;
        case 58:
          key = 94;
          break;
        case 59:
          key = 76;
          break;
        case 60:
          key = 239;
          break;
        case 61:
          key = 25;
          break;
        case 62:
          key = 59;
          break;
        case 63:
          key = 227;
          break;
        case 64:
          key = 255;
          break;
        case 65:
          key = 143;
          break;
        case 66:
          key = 138;
          break;
        case 67:
          key = 127;
          break;
        case 68:
          key = 111;
          break;
        case 69:
          key = 226;
          break;
        case 70:
          key = 185;
          break;
        case 71:
          key = 183;
          break;
        case 72:
          key = 196;
          break;
        case 73:
          key = 61;
          break;
        case 74:
          key = 254;
          break;
        case 75:
          key = 78;
          break;
        case 76:
          key = 136;
          break;
        case 77:
          key = 219;
          break;
        case 78:
          key = 249;
          break;
        case 79:
          key = 75;
          break;
        case 80:
          key = 7;
          break;
        case 81:
          key = 135;
          break;
        case 82:
          key = 157;
          break;
        case 83:
          key = 179;
          break;
        case 84:
          key = 3;
          break;
        case 85:
          key = 173;
          break;
        case 86:
          key = 224;
          break;
        case 87:
          key = 87;
          break;
        case 88:
          key = 167;
          break;
        case 89:
          key = 141;
          break;
        case 90:
          key = 123;
          break;
        case 91:
          key = 95;
          break;
        case 92:
          key = 27;
          break;
        case 93:
          key = 240;
          break;
        case 94:
          key = 19;
          break;
        case 95:
          key = 184;
          break;
        case 96:
          key = 243;
          break;
        case 97:
          key = 106;
          break;
        case 98:
          key = 166;
          break;
        case 99:
          key = 252;
          break;
        case 100:
          key = 48;
          break;
        case 101:
          key = 145;
          break;
        case 102:
          key = 32;
          break;
        case 103:
          key = 90;
          break;
        case 104:
          key = 88;
          break;
        case 105:
          key = 213;
          break;
        case 106:
          key = 223;
          break;
        case 107:
          key = 192;
          break;
        case 108:
          key = 218;
          break;
        case 109:
          key = 34;
          break;
        case 110:
          key = 160;
          break;
        case 111:
          key = 205;
          break;
        case 112:
          key = 244;
          break;
        case 113:
          key = 208;
          break;
        case 114:
          key = 193;
          break;
        case 115:
          key = 186;
          break;
        case 116:
          key = 228;
          break;
        case 117:
          key = 126;
          break;
        case 118:
          key = 120;
          break;
        case 119:
          key = 105;
          break;
        case 120:
          key = 163;
          break;
        case 121:
          key = 52;
          break;
        case 122:
          key = 8;
          break;
        case 123:
          key = 137;
          break;
        case 124:
          key = 171;
          break;
        case 125:
          key = 4;
          break;
        case 126:
          key = 161;
          break;
        case 127:
          key = 199;
          break;
        case 128:
          key = 241;
          break;
        case 129:
          key = 96;
          break;
        case 130:
          key = 235;
          break;
        case 131:
          key = 133;
          break;
        case 132:
          key = 23;
          break;
        case 133:
          key = 206;
          break;
        case 134:
          key = 92;
          break;
        case 135:
          key = 64;
          break;
        case 136:
          key = 43;
          break;
        case 137:
          key = 80;
          break;
        case 138:
          key = 6;
          break;
        case 139:
          key = 29;
          break;
        case 140:
          key = 231;
          break;
        case 141:
          key = 149;
          break;
        case 142:
          key = 98;
          break;
        case 143:
          key = 40;
          break;
        case 144:
          key = 73;
          break;
        case 145:
          key = 158;
          break;
        case 146:
          key = 147;
          break;
        case 147:
          key = 155;
          break;
        case 148:
          key = 97;
          break;
        case 149:
          key = 188;
          break;
        case 150:
          key = 112;
          break;
        case 151:
          key = 66;
          break;
        case 152:
          key = 146;
          break;
        case 153:
          key = 79;
          break;
        case 154:
          key = 201;
          break;
        case 155:
          key = 38;
          break;
        case 156:
          key = 39;
          break;
        case 157:
          key = 187;
          break;
        case 158:
          key = 230;
          break;
        case 159:
          key = 41;
          break;
        case 160:
          key = 115;
          break;
        case 161:
          key = 214;
          break;
        case 162:
          key = 58;
          break;
        case 163:
          key = 62;
          break;
        case 164:
          key = 100;
          break;
        case 165:
          key = 15;
          break;
        case 166:
          key = 242;
          break;
        case 167:
          key = 236;
          break;
        case 168:
          key = 195;
          break;
        case 169:
          key = 16;
          break;
        case 170:
          key = 0;
          break;
        case 171:
          key = 248;
          break;
        case 172:
          key = 232;
          break;
        case 173:
          key = 20;
          break;
        case 174:
          key = 33;
          break;
        case 175:
          key = 215;
          break;
        case 176:
          key = 36;
          break;
        case 177:
          key = 129;
          break;
        case 178:
          key = 181;
          break;
        case 179:
          key = 116;
          break;
        case 180:
          key = 172;
          break;
        case 181:
          key = 81;
          break;
        case 182:
          key = 101;
          break;
        case 183:
          key = 237;
          break;
        case 184:
          key = 114;
          break;
        case 185:
          key = 86;
          break;
        case 186:
          key = 102;
          break;
        case 187:
          key = 142;
          break;
        case 188:
          key = 53;
          break;
        case 189:
          key = 122;
          break;
        case 190:
          key = 82;
          break;
        case 191:
          key = 50;
          break;
        case 192:
          key = 45;
          break;
        case 193:
          key = 107;
          break;
        case 194:
          key = 11;
          break;
        case 195:
          key = 44;
          break;
        case 196:
          key = 125;
          break;
        case 197:
          key = 234;
          break;
        case 198:
          key = 109;
          break;
        case 199:
          key = 117;
          break;
        case 200:
          key = 168;
          break;
        case 201:
          key = 204;
          break;
        case 202:
          key = 131;
          break;
        case 203:
          key = 91;
          break;
        case 204:
          key = 202;
          break;
        case 205:
          key = 14;
          break;
        case 206:
          key = 60;
          break;
        case 207:
          key = 222;
          break;
        case 208:
          key = 191;
          break;
        case 209:
          key = 220;
          break;
        case 210:
          key = 84;
          break;
        case 211:
          key = 198;
          break;
        case 212:
          key = 246;
          break;
        case 213:
          key = 12;
          break;
        case 214:
          key = 170;
          break;
        case 215:
          key = 225;
          break;
        case 216:
          key = 77;
          break;
        case 217:
          key = 70;
          break;
        case 218:
          key = 211;
          break;
        case 219:
          key = 203;
          break;
        case 220:
          key = 209;
          break;
        case 221:
          key = 212;
          break;
        case 222:
          key = 99;
          break;
        case 223:
          key = 10;
          break;
        case 224:
          key = 28;
          break;
        case 225:
          key = 150;
          break;
        case 226:
          key = 57;
          break;
        case 227:
          key = 148;
          break;
        case 228:
          key = 151;
          break;
        case 229:
          key = 144;
          break;
        case 230:
          key = 156;
          break;
        case 231:
          key = 140;
          break;
        case 232:
          key = 113;
          break;
        case 233:
          key = 159;
          break;
        case 234:
          key = 26;
          break;
        case 235:
          key = 30;
          break;
        case 236:
          key = 190;
          break;
        case 237:
          key = 13;
          break;
        case 238:
          key = 31;
          break;
        case 239:
          key = 108;
          break;
        case 240:
          key = 154;
          break;
        case 241:
          key = 250;
          break;
        case 242:
          key = 35;
          break;
        case 243:
          key = 210;
          break;
        case 244:
          key = 121;
          break;
        case 245:
          key = 119;
          break;
        case 246:
          key = 103;
          break;
        case 247:
          key = 162;
          break;
        case 248:
          key = 128;
          break;
        case 249:
          key = 22;
          break;
        case 250:
          key = 54;
          break;
        case 251:
          key = 247;
          break;
        case 252:
          key = 169;
          break;
        case 253:
          key = 104;
          break;
        case 254:
          key = 67;
          break;
        default:
          key = 69;
          break;
      }
      final int seed = keyCode ^ mask;
      int evenKey = (seed & 0xff) - key;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((seed & 0xffff) >>> 8) - key;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int index = 0; index < chars.length; index++) {
        if (index % 2 == 0) {
          chars[index] = (char) (chars[index] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[index]) & 0xff;
        } else {
          chars[index] = (char) (chars[index] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[index]) & 0xff;
        }
      }
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
    throw (T) t;
  }
}
