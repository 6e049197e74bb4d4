package com.belrevik.funnybunnieslivewallpaper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

// Asset files are stored under the URL-safe Base64 (no padding) of their UTF-8 plain names
public class AssetUtil
{
	public static String decode(String name)
	{
		try
		{
			// The URL decoder takes names without padding; any character outside its alphabet
			// throws and lands below.
			return new String(Base64.getUrlDecoder().decode(name), StandardCharsets.UTF_8);
		}
		catch (IllegalArgumentException e)
		{
			// Not an encoded name: the framework's own folders, or a name already plain
			return name;
		}
	}

	public static byte[] readBytes(InputStream in) throws IOException
	{
		// The caller's stream is always closed, even when reading fails.
		try(InputStream stream = in)
		{
			return stream.readAllBytes();
		}
	}
}
