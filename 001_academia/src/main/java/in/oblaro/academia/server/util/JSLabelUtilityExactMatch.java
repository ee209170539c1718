/*
 * Rewrites label values in every regular file of a fixed source folder into a file of the same
 * name in a generated folder, one line at a time. main walks the folder, makes sure each output
 * file exists and passes both paths to replaceLables. replaceLables copies most lines unchanged
 * and rebuilds only simple key: 'value' or key: "value" lines, sending the unquoted value through
 * JSLabelConfigurationUtilExactMatch.changelLable. Subdirectories are skipped, not descended into.
 */
package in.oblaro.academia.server.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JSLabelUtilityExactMatch {

	private static Logger LOGGER = LogManager.getLogger(JSLabelUtilityExactMatch.class);

	/**
	 * Each file is handled on its own, and replaceLables logs its own failures, so one bad file
	 * does not stop the loop.
	 */
	public static void main(String[] args) throws IOException {
		final File folder = new File("/home/appuser/rsBundleNew/src/");
		for (final File fileEntry : folder.listFiles()) {
			if (!fileEntry.isDirectory()) {
				LOGGER.info(fileEntry.getName());
				File yourFile = new File("/home/appuser/rsBundleNew/generated/" + fileEntry.getName());
				if (!yourFile.exists()) {
					yourFile.createNewFile();
				}
				replaceLables("/home/appuser/rsBundleNew/src/" + fileEntry.getName(),
						"/home/appuser/rsBundleNew/generated/" + fileEntry.getName());
			}
		}
	}

	/**
	 * FileWriter without the append flag truncates, so each run replaces the whole generated file
	 * instead of adding to it.
	 */
	private static BufferedWriter getOutPutFileStream(String OUTPUT_FILE) throws IOException {
		File newFile = new File(OUTPUT_FILE);
		return new BufferedWriter(new FileWriter(newFile));

	}

	private static DataInputStream getDataInputStream(String INPUT_FILE) throws FileNotFoundException {
		FileInputStream fileStream = new FileInputStream(INPUT_FILE);
		return new DataInputStream(fileStream);

	}

	/**
	 * Any exception is caught here and only its message is logged, so the caller never sees that a
	 * file failed.
	 */
	private static void replaceLables(String INPUT_FILE, String OUTPUT_FILE) {
		BufferedReader br = null;
		try {
			LOGGER.info("output=== " + OUTPUT_FILE);
			BufferedWriter output = getOutPutFileStream(OUTPUT_FILE);
			StringBuilder strBuilder = null;
			DataInputStream in = getDataInputStream(INPUT_FILE);
			br = new BufferedReader(new InputStreamReader(in));
			String strLine = null;
			while ((strLine = br.readLine()) != null) {
				strBuilder = new StringBuilder();
				LOGGER.info("Original line === " + strLine);
				// A line holding =, ;, } or any slash is treated as code or a comment and copied
				// verbatim, so only bare object-literal entries are relabelled.
				if (strLine.contains("=") || strLine.contains("//") || strLine.contains("}") || strLine.contains(";")
						|| strLine.contains("/")) {
					strBuilder.append(strLine);
				} else {
					// A value that itself contains a colon splits into more than two parts and the
					// line is copied unchanged; split also drops trailing empty parts, so "key:"
					// yields one part.
					List<String> list = new ArrayList<>(Arrays.asList(strLine.split(":")));
					if (list.size() == 2) {
						String text = list.get(1);
						text = text.trim();
						if (text.length()>2) {
							
						
						// Cuts everything after the closing quote back to a single comma, e.g.
						// 'Name' , becomes 'Name', so the endsWith test below matches.
						if (text.startsWith("'") && text.contains(",") && text.lastIndexOf(',') - text.lastIndexOf('\'') > 0 ) {
							text = text.substring(0, text.lastIndexOf('\'')+1) +",";
						}
						
						if (text.startsWith("\"") && text.contains(",") && text.lastIndexOf(',') - text.lastIndexOf('\"') > 0 ) {
							text = text.substring(0, text.lastIndexOf('\"')+1) +",";
						}
						
						if (text.endsWith("',")) {
							String localStr = null;
							// Takes the text between the opening and the last quote; for "  title:
							// 'Programs'," the key keeps its indentation, but the spaces after the
							// colon are dropped in the output.
							localStr = text.substring(1, text.lastIndexOf('\''));
							String newString = JSLabelConfigurationUtilExactMatch.changelLable(localStr);
							strBuilder.append(list.get(0));
							strBuilder.append(":\'");
							strBuilder.append(newString + "',");
						}
						if (text.endsWith("\",")) {
							String localStr = null;
							localStr = text.substring(1, text.lastIndexOf('\"'));
							String newString = JSLabelConfigurationUtilExactMatch.changelLable(localStr);
							strBuilder.append(list.get(0));
							strBuilder.append(":\"");
							strBuilder.append(newString + "\",");

						}
						// Without a trailing comma, a value enclosed in matching quotes is
						// relabelled and written back in the same quotes.
						if (!text.endsWith(",") && (text.startsWith("'") || text.startsWith("\"")) && text.endsWith(text.substring(0, 1))) {
							String quote = text.substring(0, 1);
							text = text.substring(1, text.length() - 1);
							String newString = JSLabelConfigurationUtilExactMatch.changelLable(text);
							strBuilder.append(list.get(0));
							strBuilder.append(":" + quote);
							strBuilder.append(newString + quote);
						}
						// None of the patterns matched, e.g. an unquoted value such as true, so
						// the original line is kept.
						if (strBuilder.length() == 0) {
							strBuilder.append(strLine);
						}
						}else {
							strBuilder.append(strLine);	
						}
					} else {
						strBuilder.append(strLine);	
					}

				}

				// Every input line yields exactly one output line, so line counts stay equal.
				output.write(strBuilder.toString());
				output.newLine();

			}

			output.close();
			in.close();

		} catch (Exception ex) {
			LOGGER.error("Error: " + ex.getMessage());
		} finally {
			try {
				if (br != null) {
					br.close();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
