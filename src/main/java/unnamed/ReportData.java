/*
 * JCE-serialisable record of text, media-size, position and location fields, each bound to a fixed
 * tag from 0 to 21. writeTo emits title at tag 0 unconditionally and each other field only when it
 * is non-null or non-zero. readFrom reads the same tags back, with title required and the rest
 * optional. newInit supplies a fresh empty instance.
 */
package unnamed;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ReportData extends JceStruct
 {
   /**
    * Built once in the static block and passed to readFrom for tag 9.
    */
   static ExtraInfo defaultExtra;
   /**
    * Tag 0; the only field written without a check and read as required.
    */
   public String title = "";

   public String url = "";

   public String content = "";

   public String imagePath = "";

   public String author = "";

   public String sourceName = "";

   public String tag = "";

   /**
    * Tags 7, 8 and 12 to 15 are ints that writeTo skips when they are zero.
    */
   public int type = 0;

   public int count = 0;

   public ExtraInfo extra = null;

   public String avatar = "";

   public String summary = "";

   public int width = 0;

   public int height = 0;

   public int duration = 0;

   public int position = 0;

   public String remark = "";

   /**
    * Tag 17, written as a short.
    */
   public short level = 0;

   /**
    * Tags 18 and 19; an exact 0.0 is not written, so a coordinate of zero is omitted from the
    * output.
    */
   public double latitude = 0.0D;

   public double longitude = 0.0D;

   public String address = "";

   public int version = 0;

   static
   {
     ReportData.defaultExtra = new ExtraInfo();
   }
  @Override
   public JceStruct newInit()
   {
     // A fresh instance with all field defaults.
     return new ReportData();
   }

  @Override
   public void writeTo(JceOutputStream paramJceOutputStream)
   {
     paramJceOutputStream.write(this.title, 0);
     // Null strings are skipped, so their tags are absent from the output; empty strings, the
     // field defaults, are still written.
     if (this.url != null)
       paramJceOutputStream.write(this.url, 1);
     if (this.content != null)
       paramJceOutputStream.write(this.content, 2);
     if (this.imagePath != null)
       paramJceOutputStream.write(this.imagePath, 3);
     if (this.author != null)
       paramJceOutputStream.write(this.author, 4);
     if (this.sourceName != null)
       paramJceOutputStream.write(this.sourceName, 5);
     if (this.tag != null)
       paramJceOutputStream.write(this.tag, 6);
     // Zero numbers are skipped the same way.
     if (this.type != 0)
       paramJceOutputStream.write(this.type, 7);
     if (this.count != 0)
       paramJceOutputStream.write(this.count, 8);
     if (this.extra != null)
       paramJceOutputStream.write(this.extra, 9);
     if (this.avatar != null)
       paramJceOutputStream.write(this.avatar, 10);
     if (this.summary != null)
       paramJceOutputStream.write(this.summary, 11);
     if (this.width != 0)
       paramJceOutputStream.write(this.width, 12);
     if (this.height != 0)
       paramJceOutputStream.write(this.height, 13);
     if (this.duration != 0)
       paramJceOutputStream.write(this.duration, 14);
     if (this.position != 0)
       paramJceOutputStream.write(this.position, 15);
     if (this.remark != null)
       paramJceOutputStream.write(this.remark, 16);
     if (this.level != 0)
       paramJceOutputStream.write(this.level, 17);
     if (this.latitude != 0.0D)
       paramJceOutputStream.write(this.latitude, 18);
     if (this.longitude != 0.0D)
       paramJceOutputStream.write(this.longitude, 19);
     if (this.address != null)
       paramJceOutputStream.write(this.address, 20);
     if (this.version != 0)
       paramJceOutputStream.write(this.version, 21);
   }

  @Override
   public void readFrom(JceInputStream paramJceInputStream)
   {
     // true makes tag 0 mandatory when reading; every later read passes false.
     this.title = paramJceInputStream.readString(0, true);
     this.url = paramJceInputStream.readString(1, false);
     this.content = paramJceInputStream.readString(2, false);
     this.imagePath = paramJceInputStream.readString(3, false);
     this.author = paramJceInputStream.readString(4, false);
     this.sourceName = paramJceInputStream.readString(5, false);
     this.tag = paramJceInputStream.readString(6, false);
     // Numeric reads pass the field's current value as the first argument, alongside the tag.
     this.type = paramJceInputStream.read(this.type, 7, false);
     this.count = paramJceInputStream.read(this.count, 8, false);
     // The result comes back as a JceStruct and is cast to ExtraInfo.
     this.extra = ((ExtraInfo)paramJceInputStream.read(defaultExtra, 9, false));
     this.avatar = paramJceInputStream.readString(10, false);
     this.summary = paramJceInputStream.readString(11, false);
     this.width = paramJceInputStream.read(this.width, 12, false);
     this.height = paramJceInputStream.read(this.height, 13, false);
     this.duration = paramJceInputStream.read(this.duration, 14, false);
     this.position = paramJceInputStream.read(this.position, 15, false);
     this.remark = paramJceInputStream.readString(16, false);
     this.level = paramJceInputStream.read(this.level, 17, false);
     this.latitude = paramJceInputStream.read(this.latitude, 18, false);
     this.longitude = paramJceInputStream.read(this.longitude, 19, false);
     this.address = paramJceInputStream.readString(20, false);
     this.version = paramJceInputStream.read(this.version, 21, false);
   }
 }
