/*
 * Builds PNG images in memory from raw 8-bit palette-indexed pixels and turns them into MIDP
 * Images. The constructor fills a CRC-32 table. pngcreate then writes the signature, IHDR, PLTE,
 * an optional tRNS, an IDAT holding one uncompressed zlib block, and IEND into the shared data
 * buffer, using writeInt and calc_crc on dataptr and crcfrom. readFile and readPal read raw bytes
 * from resources, and loadTilesFromBin turns each tile of a pack into an image. The buffer and
 * cursors are instance fields, so calls to pngcreate on one instance must not overlap.
 */
package sk.minotra.minigolf;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

class Packs
{
    int dataptr;
    int pngsize;
    int crcfrom;
    /**
     * Fixed 29 bytes: signature, IHDR length 13 and type, a zeroed width and height that pngcreate
     * patches, then 8 bits per pixel, palette colour type and no interlace. Bytes 12 to 28 are
     * what the IHDR CRC covers.
     */
    byte[] PNG_header = {(byte)0x89,(byte)'P',(byte)'N',(byte)'G',(byte)'\r',(byte)'\n',(byte)0x1A,(byte)'\n',
                         (byte)0x00,(byte)0x00,(byte)0x00,0x0D,//IHDR header chunk length
                         (byte)'I',(byte)'H',(byte)'D',(byte)'R',
                         (byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,
                         (byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,
                         (byte)0x08,//bps
                         (byte)0x03,//color type
                         (byte)0x00, //compression method
                         (byte)0x00,//filter method
                         (byte)0x00}; //interlace
    /**
     * IEND chunk with zero length and its fixed CRC.
     */
    byte[] PNG_End = {(byte)0x00,(byte)0x00,(byte)0x00,(byte)0x00,
                     (byte)0x49,(byte)0x45,(byte)0x4E,(byte)0x44,
                     (byte)0xAE,(byte)0x42,(byte)0x60,(byte)0x82};
    int[] crc_table;

    public Packs()
    {
      crc_table = new int[256];

      int
        location = 0,// initialize the location to be 0
        n = 0,// initialize the counter to be 0
        upper;

    /* Outer loop: iterate 256 times, one per byte value */
    do
    {                                  // Prepare a polynomial value
        // Standard reflected CRC-32 table as used by PNG. Each byte value is shifted through eight
        // bits, XOR-ing in 0xEDB88320 whenever the bit shifted out was 1.
        location = n;
      	upper = 8;   // Prepare to loop eight times
        do
        {
          if((location & 1) != 0)    // Check if the Least Significant Bit is set
      		// Shift right, XOR with polynomial
    	    location = 0xEDB88320 ^ (location >>> 1);
      	  else
            // Shift right with no XOR
      	    location >>>= 1;
    	}
        while(--upper > 0);              // End of inner loop
      	crc_table[n] = location;         // Save resulting checksum for this byte value
      	++n;             // next byte value
      } while(n < 256);
    /* end_for1 */
    }

    public final Image pngcreate(int w, int h, int pal_size, byte[] idata, byte[] pal, int trans, int flip, int data_offset, int pal_offset)
    {
        byte filter = 0;

        int flips = flip;

        // Flips 4 and 5 turn the image a quarter turn, so output width and height swap.
        if (flips > 3)
        {
            int tw = w;
            w = h;
            h = tw;
        }

        // The 80 bytes cover every fixed part: 29 header, 4 IHDR CRC, 12 each for the PLTE and
        // IDAT length, type and CRC, 7 zlib and block header bytes, 4 Adler-32 and 12 for IEND.
        // The h filter bytes, h*w pixels and 3 bytes per colour make up the rest. tRNS adds 12
        // bytes of framing plus trans+1 alpha values.
        pngsize = 80 + h + h*w + pal_size*3;
        if (trans > -1) pngsize += trans + 13;
        data = new byte[pngsize];
        for (int i=0;i<PNG_header.length;i++) data[i] = PNG_header[i];
        // Only the low byte of each dimension is written into the zeroed field, so width and
        // height must be 0 to 255.
        data[19] = (byte)w;
        data[23] = (byte)h;
        dataptr = PNG_header.length;
        // CRC over the IHDR type and its 13 data bytes, starting at offset 29-17 = 12.
        writeInt(calc_crc(data, dataptr-17, 17));
        writeInt(pal_size*3);
        crcfrom = dataptr;
        writeInt(0x504C5445);
        // The palette is read as RGB triples starting at entry pal_offset.
        for (int i=0;i<pal_size*3;i++) data[dataptr++] = pal[pal_offset*3+i];
        writeInt(calc_crc(data, crcfrom, dataptr-crcfrom));
        if (trans > -1)
        {
            // Indices below trans get alpha 0xFF and index trans gets 0, making that one entry
            // transparent. With trans 0 the chunk holds a single 0 byte.
            writeInt(trans+1);
            crcfrom = dataptr;
            writeInt(0x74524E53);
            for (int i=0;i<trans;i++) data[dataptr++] = (byte)0xFF;
            data[dataptr++] = (byte)0x00;
            writeInt(calc_crc(data, crcfrom, dataptr-crcfrom));
        }
        // Each row is one filter byte plus w pixels, so a 16x16 tile gives d_s 272. The chunk
        // length adds 2 zlib header bytes, 5 stored-block header bytes and 4 Adler-32 bytes.
        int d_s = (w+1)*h;
        writeInt(d_s+11);
        crcfrom = dataptr;
        writeInt(0x49444154);
        data[dataptr++] = (byte)0x78;
        data[dataptr++] = (byte)0xDA;
        // A final stored (uncompressed) deflate block, so d_s must fit in 16 bits. LEN is d_s
        // little-endian and NLEN is its complement: for d_s 272, LEN is 0x10 0x01 and NLEN is 0xEF
        // 0xFE.
        data[dataptr++] = (byte)0x01;
        data[dataptr++] = (byte)(d_s & 0xFF);
        data[dataptr++] = (byte)((d_s >>> 8) & 0xFF);
        // Each NLEN byte is the complement of the LEN byte two places back.
        data[dataptr] = (byte)~data[dataptr-2];dataptr++;
        data[dataptr] = (byte)~data[dataptr-2];dataptr++;
        int adlerstart = dataptr;
        int x,y,ofs,start;
        // Every row starts with filter 0 (none), so pixels are copied as they are, in the chosen
        // order. Case 0 copies idata straight, 1 reverses each row, 2 reverses the row order and 3
        // does both.
        switch(flips)
        {
            case 0:
                ofs = data_offset;
                for (y=h-1;y>=0;y--)
                {
                    data[dataptr++] = filter;
                    for (x=w-1;x>=0;x--) data[dataptr++] = idata[ofs++];
                }
                break;
            case 1:
                for (y=0;y<h;y++)
                {
                    ofs = (y+1)*w-1+data_offset;
                    data[dataptr++] = filter;
                    for (x=0;x<w;x++) data[dataptr++] = idata[ofs--];
                }
                break;
            case 2:
                for (y=0;y<h;y++)
                {
                    ofs = (h-y-1)*w+data_offset;
                    data[dataptr++] = filter;
                    for (x=0;x<w;x++) data[dataptr++] = idata[ofs++];
                }
                break;
            case 3:
                for (y=0;y<h;y++)
                {
                    ofs = (h-y)*w-1+data_offset;
                    data[dataptr++] = filter;
                    for (x=0;x<w;x++) data[dataptr++] = idata[ofs--];
                }
                break;
            case 4:
                // idata is read as the pre-swap image, whose rows are h long. Case 4 takes output
                // pixel (x,y) from source row w-1-x, column y. Case 5 takes it from source row x,
                // column h-1-y, turning the image the other way.
                start = (w-1)*h+data_offset;
                for (y=0;y<h;y++)
                {
                    ofs = start + y;
                    data[dataptr++] = filter;
                    for (x=0;x<w;x++) {data[dataptr++] = idata[ofs];ofs-=h;}
                }
                break;
            case 5:
                start = h+data_offset-1;
                for (y=0;y<h;y++)
                {
                    ofs = start - y;
                    data[dataptr++] = filter;
                    for (x=0;x<w;x++) {data[dataptr++] = idata[ofs];ofs+=h;}
                }
        }
        // Adler-32 of the uncompressed block data, filter bytes included, which zlib requires
        // after the block. s2 goes in the high half.
        int s1 = 1;
        int s2 = 0;
        for (int i=0;i<d_s;i++)
        {
            s1 += data[adlerstart + i] & 0xFF;
            s2 += s1;
            s1 %= 65521;
            s2 %= 65521;
        }
        writeInt(s2<<16 | s1);
        // The IDAT CRC covers its type, the zlib header, the block and the checksum.
        writeInt(calc_crc(data, crcfrom, dataptr-crcfrom));
        for (int i=0;i<PNG_End.length;i++) data[dataptr++] = PNG_End[i];
        return Image.createImage(data, 0, dataptr);
    }

    /**
     * Big-endian write at dataptr, advancing it by 4. Taking a long lets CRC values above 2^31-1
     * through.
     */
    public final void writeInt(long buf)
    {
        data[dataptr++] = (byte)(((buf >>> 24) & 0xFF));
        data[dataptr++] = (byte)(((buf >>> 16) & 0xFF));
        data[dataptr++] = (byte)(((buf >>> 8) & 0xFF));
        data[dataptr++] = (byte)(buf & 0xFF);
    }

    public final long calc_crc(byte[] buf, int off, int len)
    {
        // Starts from all ones and complements at the end, masked to an unsigned 32-bit value held
        // in a long.
        int c = 0xFFFFFFFF;

        while(--len >= 0)
          c = crc_table[(c ^ buf[off++]) & 0xff] ^ (c >>> 8);

        return ~c & 0xFFFFFFFFL;
    }

    public byte[] readFile(String binfile, int pos, int len)
    {
    	System.out.println("readFile("+binfile+","+pos+") - in");

        byte[] buffer;
        try
        {
            DataInputStream is = new DataInputStream(getClass().getResourceAsStream("/"+binfile));
            is.skipBytes(pos);
            // A len of 0 means the length is read from a 4-byte big-endian prefix at pos. Any
            // failure, including a missing resource, returns null.
            if (len == 0)
            {
                len  = (is.read() & 0xff ) << 24;
                len |= (is.read() & 0xff) << 16;
                len |= (is.read() & 0xff) << 8;
                len |= is.read() & 0xff;
            }
            buffer = new byte[len];
            System.out.println("len = "+len);
            is.readFully(buffer,0,buffer.length);
            is.close();
            System.gc();
        }
        catch(Throwable e)
        {
            e.printStackTrace();
            System.gc();
            return null;
        }
        System.out.println("readFile - out");
        return buffer;
    }

    public byte[] readPal(String binfile, int _len)
    {
    	System.out.println("readPal("+binfile+") - in");

        byte[] buffer;
        try
        {
            // Reads exactly the first _len bytes. A shorter resource or any other failure returns
            // null.
            DataInputStream is = new DataInputStream(getClass().getResourceAsStream("/"+binfile));
            is.available();
            buffer = new byte[_len];
            is.readFully(buffer,0,buffer.length);
            is.close();
            System.gc();
        }
        catch(Throwable e)
        {
            e.printStackTrace();
            System.gc();
            return null;
        }
        System.out.println("readPal - out");
        return buffer;
    }

    byte[] data;

    /* ---------- NACITANIE TILOV ---------- */
    /*                      (na bin file)                       */
    public final Image[] loadTilesFromBin(String tilesResName, byte[] palette)
    {
        // nacitaj binarky v tom tvare, v akom su v tom packu
        try
        {
            // Pack layout: a count byte, then for each tile a width byte, a height byte and w*h
            // index bytes.
            DataInputStream is = new DataInputStream(getClass().getResourceAsStream(tilesResName));
            char num = (char)is.readUnsignedByte();
            // One buffer serves every tile, since 255*255 = 65025 fits in its 65535 bytes.
            byte[] rest = new byte[ 0xffff];
            Image []tiles = new Image[num];

            for (int j = 0; j < num; j++)
            {
                char w = (char)is.readUnsignedByte();
                char h = (char)is.readUnsignedByte();
                int rrep = w*h;
                is.readFully(rest,0,rrep);

                Image img = null;
                try
                {
                    // Each tile uses 30 palette colours, so the palette needs 90 bytes. Index 0 is
                    // made transparent and no flip is applied. A tile that fails stays null in the
                    // array.
                    img = pngcreate(w, h, 30, rest, palette, 0, 0, 0, 0);
                }
                catch(Throwable e)
                {
                    System.out.println(e.toString());
                }
                tiles[j] = img;
            }
            // Drops the last PNG buffer so it can be collected.
            data = null;
            System.gc();
            is.close();
            return tiles;
        }
        catch(Throwable e)
        {
            System.out.println(e.toString());
            return null;
        }
    }
}
