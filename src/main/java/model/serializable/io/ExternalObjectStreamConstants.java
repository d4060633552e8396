/*
 * Tag and size constants shared by the object stream: the header int, one-byte string length tags,
 * int markers for null objects and new classes, and buffer sizes.
 */
package model.serializable.io;

interface ExternalObjectStreamConstants
{
  static final int    STREAM_HEADER       = 2137399712;
  static final byte   TINY_STRING         = 0;
  static final byte   SHORT_STRING        = 1;
  static final byte   LONG_STRING         = 2;
  static final byte   NULL_STRING         = -1;
  static final int    NULL_OBJECT         = -1;
  static final int    NEW_CLASS_ID        = 0;
  static final int    BUFFER_SIZE         = 1024;
  static final int    STRING_BUFFER_SIZE  = 256;
}
