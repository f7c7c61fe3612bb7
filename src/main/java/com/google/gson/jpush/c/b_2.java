/*
 * Subclass of u whose single method moves a reader from its current peeked state to a paired
 * state, delegating to o() when the reader is an h. Any other state raises IllegalStateException,
 * built from the four z parts and the reader's position details.
 */
package com.google.gson.jpush.c;

import com.google.gson.jpush.a.a.h;
import com.google.gson.jpush.a.u;

final class b_2
  extends u
{
  /**
   * Four message parts, joined in the order 3, 0, 2, 1 with reader details in the error below.
   */
  private static final String[] z;
  
  // XOR-decodes the four obfuscated message parts with a five-value key
  static
  {
    String[] target = new String[4];
    String source = "";
    int step = -1;
    String[] result = target;
    int slot = 0;
    decode: for (;;)
    {
      char[] chars = source.toCharArray();
      int length = chars.length;
      int index;
      int pending;
      if (length <= 1)
      {
        index = 0;
        pending = 0;
      }
      else
      {
        index = 0;
        pending = 1;
      }
      for (;;)
      {
        if (pending == 0)
        {
          int position = index;
          char[] buffer = chars;
          for (;;)
          {
            char ch = buffer[index];
            int key;
            switch (position % 5)
            {
            case 0:
              key = 5;
              break;
            case 1:
              key = 87;
              break;
            case 2:
              key = 32;
              break;
            case 3:
              key = 97;
              break;
            default:
              key = 89;
              break;
            }
            buffer[index] = ((char)(key ^ ch));
            index = position + 1;
            if (length != 0) {
              break;
            }
            buffer = chars;
            position = index;
            index = length;
          }
          pending = 1;
          continue;
        }
        if (length <= index)
        {
          String decoded = new String(chars).intern();
          // step starts at -1, so the first decoded part fills slot 0 and steps 0, 1 and 2 fill
          // slots 1 to 3 before z is assigned.
          switch (step)
          {
          case 0:
            target[slot] = decoded;
            source = "";
            slot = 2;
            target = result;
            step = 1;
            continue decode;
          case 1:
            target[slot] = decoded;
            slot = 3;
            target = result;
            source = "";
            step = 2;
            continue decode;
          case 2:
            target[slot] = decoded;
            z = result;
            break decode;
          default:
            target[slot] = decoded;
            source = "";
            slot = 1;
            target = result;
            step = 0;
            continue decode;
          }
        }
        pending = 0;
      }
    }
  }
  
  @Override
  public final void a(a_2 reader) {
    // An h reader handles the change itself through o(), so the peeked field below is touched only
    // for other readers.
    if ((reader instanceof h)) {
      ((h)reader).o();
    } else {
      int p = reader.i;
      // A zero peek means nothing is cached yet, so access$4000 computes it first.
      if (p == 0) {
        p = a_2.access$4000(reader);
      }
      // Only the three states 13, 12 and 14 are accepted, mapped to 9, 8 and 10 respectively.
      if (p == 13) {
        reader.i = 9;
      } else if (p == 12) {
        reader.i = 8;
      } else if (p == 14) {
        reader.i = 10;
      } else {
        throw new IllegalStateException(z[3] + reader.f() + z[0] + a_2.access$4100(reader) + z[2] + reader.u() + z[1] + reader.q());
      }
    }
  }
}
