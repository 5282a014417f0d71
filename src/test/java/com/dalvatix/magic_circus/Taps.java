package com.dalvatix.magic_circus;

import com.dalvatix.magic_circus.objects.DisplayObject;
import com.dalvatix.magic_circus.objects.gui.Label;
import com.dalvatix.magic_circus.scenes.SceneManager;
import host.Device;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper for the menus and windows: a player's finger on the centre of the game's objects, and reads of their fields. */
final class Taps {
  private Taps() {}

  /** Starts the game and closes what opens over the menu (the daily reward). */
  static Device start() {
    Device d = Device.start();
    d.seconds(0.7);
    closeWindows(d);
    return d;
  }

  static Object get(Object o, String name) {
    try {
      return field(o.getClass(), name).get(o);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  static void set(Object o, String name, Object value) {
    try {
      field(o.getClass(), name).set(o, value);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  private static Field field(Class<?> c, String name) throws NoSuchFieldException {
    for (; c != null; c = c.getSuperclass())
      for (Field f : c.getDeclaredFields())
        if (f.getName().equals(name)) {
          f.setAccessible(true);
          return f;
        }
    throw new NoSuchFieldException(name);
  }

  static Object scene() {
    return get(SceneManager.Get(), "_CurrentScene");
  }

  static Object window() {
    List<Object> w = Device.windows();
    return w.isEmpty() ? null : w.get(0);
  }

  static List<?> children(Object o) {
    return (List<?>) get(o, "_Childs");
  }

  /** The texts of the labels on an object (a window's message). */
  static String text(Object o) {
    StringBuilder s = new StringBuilder();
    for (Object c : children(o)) if (c instanceof Label) s.append(((Label) c).GetText());
    return s.toString();
  }

  /** Taps the centre of an object, then lets 0.7 s pass (a window's or a scene's fade). */
  static void tap(Device d, Object o) {
    DisplayObject b = (DisplayObject) o;
    d.tap(b.GetCenterX(), b.GetCenterY());
    d.seconds(0.7);
  }

  /** Taps the object in a field of the owner (the scene, a window). */
  static void tap(Device d, Object owner, String field) {
    tap(d, get(owner, field));
  }

  /** Draws frames until the condition holds, at most the given seconds. */
  static void until(Device d, BooleanSupplier condition, double seconds) {
    for (int i = 0; i < seconds * 60 && !condition.getAsBoolean(); i++) d.gl.frame();
  }

  /** Presses OK on each window until none is open. */
  static void closeWindows(Device d) {
    for (Object w; (w = window()) != null; ) tap(d, w, "_ButtonOk");
  }
}
