// Stand-in for B4A's runtime: files, here those of the app's internal storage.
package anywheresoftware.b4a.objects.streams;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class File {
	public String getDirInternal() {
		return BA.applicationContext.getFilesDir().toString();
	}

	public boolean Exists(String dir, String fileName) {
		return new java.io.File(dir, fileName).exists();
	}

	public long Size(String dir, String fileName) {
		return new java.io.File(dir, fileName).length();
	}

	/** The names of the files in the folder. */
	public List ListFiles(String dir) {
		List list = new List();
		list.Initialize();
		String[] names = new java.io.File(dir).list();
		// A folder that cannot be read gives an initialized empty list in this stub, unlike B4A,
		// which returns an uninitialized list.
		if (names != null)
			for (String name : names)
				list.Add(name);
		return list;
	}

	public InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		InputStreamWrapper in = new InputStreamWrapper();
		in.stream = new FileInputStream(new java.io.File(dir, fileName));
		return in;
	}

	public String ReadString(String dir, String fileName) throws IOException {
		return new String(Files.readAllBytes(Paths.get(dir, fileName)), StandardCharsets.UTF_8);
	}

	public void WriteString(String dir, String fileName, String text) throws IOException {
		Files.write(Paths.get(dir, fileName), text.getBytes(StandardCharsets.UTF_8));
	}

	public static class InputStreamWrapper {
		InputStream stream;

		public InputStream getObject() {
			return stream;
		}
	}

	/** Reads UTF-8 text line by line. */
	public static class TextReaderWrapper {
		private BufferedReader reader;

		public void Initialize(InputStream in) {
			reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		}

		public boolean IsInitialized() {
			return reader != null;
		}

		/** The next line, or null at the end. */
		public String ReadLine() throws IOException {
			return reader.readLine();
		}

		public void Close() throws IOException {
			reader.close();
		}
	}
}
