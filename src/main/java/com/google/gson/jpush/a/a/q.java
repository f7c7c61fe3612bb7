/*
 * Type adapter factory that builds reflective adapters for class types. For a requested type it
 * collects each field, across the class and its superclasses, that the excluder allows in at least
 * one direction, and wraps it in an r bound field keyed by its JSON name. That map and an object
 * constructor from f go into a new s adapter. Field names come from the naming strategy unless the
 * field carries the c_2 annotation.
 */
package com.google.gson.jpush.a.a;

import com.google.gson.jpush.a.af;
import com.google.gson.jpush.a.f;
import com.google.gson.jpush.al;
import com.google.gson.jpush.am;
import com.google.gson.jpush.b.a_2;
import com.google.gson.jpush.j;
import com.google.gson.jpush.k;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class q
  implements am
{
  /**
   * Text placed between the declared type and the clashing entry's g in the duplicate-name error.
   */
  private static final String z;
  final f a;
  private final j b;
  private final com.google.gson.jpush.a.s c;
  
  // XOR-decodes the obfuscated string constant with a five-value key
  static
  {
    char[] chars = "".toCharArray();
    int length = chars.length;
    int index = 0;
    if ((length <= 1) || (length > index))
    {
      do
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
            key = 76;
            break;
          case 1:
            key = 63;
            break;
          case 2:
            key = 91;
            break;
          case 3:
            key = 10;
            break;
          default:
            key = 5;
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
      } while (length > index);
    }
    z = new String(chars).intern();
  }
  
  public q(f constructor, j fieldNamingStrategy, com.google.gson.jpush.a.s excluder)
  {
    this.a = constructor;
    this.b = fieldNamingStrategy;
    this.c = excluder;
  }
  
  private List<String> a(Field f)
  {
    j fieldNamingPolicy = this.b;
    com.google.gson.jpush.annotations.c_2 annotation = f.getAnnotation(com.google.gson.jpush.annotations.c_2.class);
    // Order matters: the caller writes only under index 0 and accepts the remaining names only
    // when reading.
    List<String> fieldNames = new LinkedList();
    if (annotation == null)
    {
      String name = fieldNamingPolicy.a(f);
      fieldNames.add(name);
    }
    else
    {
      String serializedName = annotation.a();
      fieldNames.add(serializedName);
      String[] alternates = annotation.b();
      int i = 0;
      int len = alternates.length;
    
      for (i = 0; i < len; i++) {
        String alternate = alternates[i];
        fieldNames.add(alternate);
      }
    }
    return fieldNames;
  }
  
  private Map<String, t> a(k context, a_2<?> type, Class<?> raw)
  {
    Map<String, t> result = new LinkedHashMap();
    // Interfaces have no instance fields to bind, so they get an empty map.
    if (raw.isInterface()) {
      return result;
    }
    Type declaredType = type.b();
    // Walks up the hierarchy, subclass first, resolving each field's generic type against the
    // requested type so that a type parameter in a superclass field becomes its actual argument.
    while (raw != Object.class)
    {
      Field[] fields = raw.getDeclaredFields();
      for (Field field : fields)
      {
        boolean serialize = a(field, true);
        boolean deserialize = a(field, false);
        if ((serialize) || (deserialize))
        {
          field.setAccessible(true);
          Type fieldType = com.google.gson.jpush.a.b_2.a(type.b(), raw, field.getGenericType());
          List<String> fieldNames = a(field);
          t previous = null;
          for (int i = 0; i < fieldNames.size(); i++)
          {
            String name = fieldNames.get(i);
            // only the primary name is used for serialization
            if (i != 0) {
              serialize = false;
            }
            a_2 fieldTypeToken = a_2.a(fieldType);
            Class<?> rawType = fieldTypeToken.a();
            boolean isPrimitive = af.a((Type) rawType);
            r boundField = new r(this, name, serialize, deserialize, context, field, fieldTypeToken, isPrimitive);
            // put returns any entry already stored under this name; previous keeps the first entry
            // this field replaced.
            t replaced = result.put(name, boundField);
            if (previous == null) {
              previous = replaced;
            }
          }
          // A name used twice, whether by a subclass field and a superclass field or by an
          // alternate that matches another field, is rejected once all of this field's names are
          // placed.
          if (previous != null) {
            throw new IllegalArgumentException(declaredType + z + previous.g);
          }
        }
      }
      // The superclass token is resolved in the same way, so the next pass sees its fields with
      // their actual type arguments.
      type = a_2.a(com.google.gson.jpush.a.b_2.a(type.b(), raw, raw.getGenericSuperclass()));
      raw = type.a();
    }
    return result;
  }
  
  // true when the field is not excluded for the given direction
  private boolean a(Field f, boolean serialize)
  {
    com.google.gson.jpush.a.s excluder = this.c;
    Class<?> type = f.getType();
    if (excluder.a(type, serialize)) {
      return false;
    }
    if (excluder.a(f, serialize)) {
      return false;
    }
    return true;
  }
  
  @Override
  public final <T> al<T> a(k context, a_2<T> type)
  {
    final Class<? super T> raw = type.a();
    // Types not assignable to Object, such as primitives, are left to other factories by returning
    // null.
    if (!Object.class.isAssignableFrom(raw)) {
      return null;
    }
    return new s(this.a.a(type), a(context, type, raw), (byte) 0);
  }
}
