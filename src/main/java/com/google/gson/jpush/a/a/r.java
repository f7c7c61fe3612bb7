package com.google.gson.jpush.a.a;

import com.google.gson.jpush.al;
import com.google.gson.jpush.b.a_2;
import com.google.gson.jpush.c.d_2;
import com.google.gson.jpush.k;

import java.io.IOException;
import java.lang.reflect.Field;

final class r
  extends t
{
  final q f;
  final k b;
  final Field c;
  final a_2<?> d;
  final boolean e;
  final al<?> a;
  
  r(q eTypeAdapterFactory, String name, boolean serialized, boolean deserialized, k context, Field field, a_2<?> typeToken, boolean isPrimitive)
  {
    super(name, serialized, deserialized);
    this.f = eTypeAdapterFactory;
    this.b = context;
    this.c = field;
    this.d = typeToken;
    this.e = isPrimitive;
    com.google.gson.jpush.annotations.b_2 annotation = field.getAnnotation(com.google.gson.jpush.annotations.b_2.class);
    al<?> mapped = null;
    if (annotation != null) {
      mapped = g.a(eTypeAdapterFactory.a, context, typeToken, annotation);
    }
    if (mapped == null) {
      mapped = context.a(typeToken);
    }
    this.a = mapped;
  }
  
  @Override
  final void a(com.google.gson.jpush.c.a_2 reader, Object value)
    throws IOException, IllegalAccessException
  {
    Object fieldValue = this.a.a(reader);
    if ((fieldValue != null) || (!this.e)) {
      this.c.set(value, fieldValue);
    }
  }
  
  @Override
  final void a(d_2 writer, Object value)
    throws IOException, IllegalAccessException
  {
    Object fieldValue = this.c.get(value);
    new y(this.b, this.a, this.d.b()).a(writer, fieldValue);
  }
  
  @Override
  public final boolean a(Object value)
    throws IllegalAccessException
  {
    if (!this.h) {
      return false;
    }
    Object fieldValue = this.c.get(value);
    return fieldValue != value;
  }
}
