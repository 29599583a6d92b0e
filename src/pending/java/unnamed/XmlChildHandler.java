/*
 * One kind-tagged object serves as a text mapper, a serializer provider and an unknown-child
 * handler for xmlutil, alongside static helpers that build an error message by concatenation and
 * throw it. map pairs text with the default offset mapping, and createSerializers supplies a
 * single default serializer. handleUnknownChildRecovering forwards every argument to an XmlConfig
 * method chosen by kind. The XmlException helpers rethrow through sneakyThrow, so callers need not
 * declare the checked exception.
 */
package unnamed;

import android.view.WindowInsets;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

import javax.xml.namespace.QName;

import nl.adaptivity.xmlutil.XmlException;
import nl.adaptivity.xmlutil.XmlReader;
import nl.adaptivity.xmlutil.serialization.InputKind;
import nl.adaptivity.xmlutil.serialization.UnknownChildHandler;
import nl.adaptivity.xmlutil.serialization.XmlConfig;
import nl.adaptivity.xmlutil.serialization.structure.XmlDescriptor;

public final class XmlChildHandler implements UnitMapper, SerializerProvider, UnknownChildHandler {
   public final byte kind;

   public XmlChildHandler(byte kind) {
      this.kind = kind;
   }

   /**
    * Returns the platform's shared consumed-insets constant, which exists from API level 30.
    */
   public static WindowInsets consumedInsets() {
      return WindowInsets.CONSUMED;
   }

   /**
    * The message order is prefix, first, second, then the int, so prefix "p" with "a", "b" and 3
    * gives "pab3".
    */
   public static void throwArgumentWithInt(int value, Object first, Object second, String prefix) {
      String message = new StringBuilder(prefix).append(first).append(second).append(value).toString();
      throw new IllegalArgumentException(message.toString());
   }

   /**
    * The message is "Thread " followed by the three values with no separators.
    */
   public static void throwThreadAssertion(Object first, Object second, Object third) {
      String message = "Thread " + first + second + third;
      throw new AssertionError(message);
   }

   public static void throwArgument(Object first, Object second, String prefix) {
      String message = new StringBuilder(prefix).append(first).append(second).toString();
      throw new IllegalArgumentException(message.toString());
   }

   public static void throwXmlError(Object value, String prefix) {
      // The XmlException is created and thrown inside try, so the catch can pass it to
      // sneakyThrow, which rethrows it unchanged.
      try {
         throw new XmlException(new StringBuilder(prefix).append(value).toString(), null, 2, null);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static void throwXmlErrorWithChar(String prefix, Object first, Object second, Object third, Object fourth, Object fifth, int character) {
      try {
         // The int is appended as a char, so 65 appears as the letter A.
         String message = new StringBuilder(prefix).append(first).append(second).append(third).append(fourth).append(fifth).append((char) character)
               .toString();
         throw new XmlException(message, null, 2, null);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * Both appending helpers modify the caller's builder before throwing, so the builder keeps the
    * appended value.
    */
   public static void throwAppendedInt(StringBuilder builder, int value) {
      builder.append(value);
      String message = builder.toString();
      throw new IllegalArgumentException(message.toString());
   }

   public static void throwAppended(StringBuilder builder, Object value) {
      builder.append(value);
      String message = builder.toString();
      throw new IllegalArgumentException(message.toString());
   }

   public static void throwIllegalState(Object first, Object second, String prefix) {
      // Unlike the argument helpers, this one throws IllegalStateException.
      String message = new StringBuilder(prefix).append(first).append(second).toString().toString();
      throw new IllegalStateException(message);
   }

   /**
    * This is the only helper that declares its checked exception, so callers must handle
    * IOException.
    */
   public static void throwIoError(Object value, String prefix) throws IOException {
      String message = new StringBuilder(prefix).append(value).toString();
      throw new IOException(message);
   }

   public static void throwNotKnown(Object first, Object second, String prefix) {
      try {
         // Prefix "Type " with "a" and "b" gives the message "Type a not known: b".
         String message = new StringBuilder(prefix).append(first).append((Object) " not known: ").append(second).toString();
         throw new XmlException(message, null, 2, null);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public final TransformedTextValue map(AnnotatedText result) {
      return new TransformedTextValue(result, DefaultOffsetMapping.INSTANCE);
   }

   public final Serializer[] createSerializers() {
      return new Serializer[]{new DefaultSerializer()};
   }

   public final List handleUnknownChildRecovering(XmlReader reader, InputKind kind, XmlDescriptor descriptor, QName name, Collection collection) {
      // Kind 11 delegates to XmlConfig.b and kind 12 to XmlConfig.d. Every other kind, including 0
      // to 10, 13 and unlisted values, uses XmlConfig.c.
      switch (this.kind) {
         case 0:
            return XmlConfig.c(reader, kind, descriptor, name, collection);
         case 1:
            return XmlConfig.c(reader, kind, descriptor, name, collection);
         case 2:
            return XmlConfig.c(reader, kind, descriptor, name, collection);
         case 3:
            return XmlConfig.c(reader, kind, descriptor, name, collection);
         case 4:
            return XmlConfig.c(reader, kind, descriptor, name, collection);
         case 5:
            return XmlConfig.c(reader, kind, descriptor, name, collection);
         case 6:
            return XmlConfig.c(reader, kind, descriptor, name, collection);
         case 7:
            return XmlConfig.c(reader, kind, descriptor, name, collection);
         case 8:
            return XmlConfig.c(reader, kind, descriptor, name, collection);
         case 9:
            return XmlConfig.c(reader, kind, descriptor, name, collection);
         case 10:
            return XmlConfig.c(reader, kind, descriptor, name, collection);
         case 11:
            return XmlConfig.b(reader, kind, descriptor, name, collection);
         case 12:
            return XmlConfig.d(reader, kind, descriptor, name, collection);
         case 13:
            return XmlConfig.c(reader, kind, descriptor, name, collection);
         default:
            return XmlConfig.c(reader, kind, descriptor, name, collection);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is erased, so the original Throwable is thrown whatever its class. The
      // RuntimeException return type only lets callers write throw sneakyThrow(...), so the
      // compiler sees the path end there.
      throw (T) thrown;
   }
}
