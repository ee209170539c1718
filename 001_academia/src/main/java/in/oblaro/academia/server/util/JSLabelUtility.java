/*
 * Command-line tool that rewrites label files: it reads a menu choice from standard input, then
 * walks each regular file of a fixed source folder and writes a same-named copy into a generated
 * folder, rebuilding the file line by line. Choice 1 passes the text after a line's single colon
 * to JsLabelConfigurationUtil.changelLable. Choice 2 strips surrounding quotes and a trailing
 * comma, passes the inner text to JsLabelConfigurationUtil.changeLableExactMatch, then adds quotes
 * back. Lines that look like assignments, comments, closing braces or statements are copied
 * unchanged. Both paths share the reader and writer helpers and log every line read.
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
import java.util.Scanner;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class JSLabelUtility {
    private static Logger LOGGER = LogManager.getLogger(JSLabelUtility.class);
    /**
     * A non-numeric entry makes nextInt throw before the try block, so main ends with that
     * exception and the finally is never reached.
     */
    public static void main(String[] args) throws IOException {
        LOGGER.info("1.For partial match of words \t 2.Exact Match of words \t 3.To Convert Js Into Map");
        LOGGER.info("Select your choice : ");
        Scanner scanner = new Scanner(System.in);
        int choice = scanner.nextInt();
        // Any exception from the chosen path is printed and swallowed, and the scanner on
        // System.in is closed afterwards.
        try {
            switch (choice) {
                case 1: {
                	partialMatch();
                    break;
                } case 2: {
                	exactMatch();
                    break;
                } case 3: {
                    break;
                } default: {
                    LOGGER.info("Invalid choice");
                }
            }

        } catch(Exception exc){
            exc.printStackTrace();
        } finally {
            scanner.close();
        }

    }



    /**
     * Only the top level of the folder is visited; subfolders are skipped, not descended into. The
     * target is created if absent, but replaceLablesExactMatch truncates and rewrites it anyway,
     * so an existing generated copy is overwritten.
     */
    private static void exactMatch() throws IOException {
        File folder = new File("/home/devuser/rsBundleNew/src/");
        for (final File fileEntry : folder.listFiles())
        {
            if (!fileEntry.isDirectory())
            {
                LOGGER.info(fileEntry.getName());
                File yourFile = new File("/home/devuser/rsBundleNew/generated/" + fileEntry.getName());
                if (!yourFile.exists()) {
                    yourFile.createNewFile();
                }
                replaceLablesExactMatch("/home/devuser/rsBundleNew/src/" + fileEntry.getName(), "/home/devuser/rsBundleNew/generated/" + fileEntry.getName());

            }
        }
    }



    /**
     * Same walk as exactMatch, but each file goes through replaceLables instead.
     */
    private static void partialMatch() throws IOException {
        File folder = new File("/home/devuser/rsBundleNew/src/");
        for (final File fileEntry : folder.listFiles())
        {
            if (!fileEntry.isDirectory())
            {
                LOGGER.info(fileEntry.getName());
                File yourFile = new File("/home/devuser/rsBundleNew/generated/" + fileEntry.getName());
                if (!yourFile.exists()) {
                    yourFile.createNewFile();
                }
                replaceLables("/home/devuser/rsBundleNew/src/" + fileEntry.getName(), "/home/devuser/rsBundleNew/generated/" + fileEntry.getName());

            }
        }
    }


    /**
     * Opens a buffered writer on the given output file.
     *
     * @param OUTPUT_FILE
     * @return
     * @throws IOException
     */
    private static BufferedWriter getOutPutFileStream(final String OUTPUT_FILE) throws IOException {
        File newFile = new File(OUTPUT_FILE);

        // FileWriter without an append flag truncates an existing file and writes in the platform
        // default charset.
        return new BufferedWriter(new FileWriter(newFile));
    }

    /**
     * Opens a data input stream on the given input file.
     *
     * @param INPUT_FILE
     * @return
     * @throws FileNotFoundException
     */
    private static DataInputStream getDataInputStream(final String INPUT_FILE) throws FileNotFoundException {
        FileInputStream fileStream = new FileInputStream(INPUT_FILE);
        // The DataInputStream is only read through the BufferedReader that the replace methods
        // wrap around it.
        return new DataInputStream(fileStream);
    }

    /**
     * Copies the input file to the output file, replacing "key:value" label values.
     *
     * @param INPUT_FILE
     * @param OUTPUT_FILE
     */
    private static void replaceLables(final String INPUT_FILE, final String OUTPUT_FILE) {
        String strLine = null;
        BufferedWriter output = null;
        StringBuilder strBuilder = null;
        DataInputStream inputStream = null;
        BufferedReader br = null;
        try {
            LOGGER.info("output=== " + OUTPUT_FILE);
            output = getOutPutFileStream(OUTPUT_FILE);
            inputStream = getDataInputStream(INPUT_FILE);
            br = new BufferedReader(new InputStreamReader(inputStream));

            // Each line is rebuilt in a fresh builder and always followed by newLine, so the
            // output ends with a line break even if the input's last line had none.
            while ((strLine = br.readLine()) != null) {
                strBuilder = new StringBuilder();
                LOGGER.info("Original line === " + strLine);
                // Lines containing '=', '//', '}' or ';' are treated as code and copied verbatim.
                if (strLine.contains("=") || strLine.contains("//") || strLine.contains("}") || strLine.contains(";")) {
                    strBuilder.append(strLine);
                } else {
                    // A line splits into two parts when it has one colon; further non-empty parts
                    // make it copied as is. Since split drops trailing empty strings, "key:" gives
                    // one part and "a:b:" gives two.
                    List<String> list = new ArrayList<>(Arrays.asList(strLine.split(":")));
                    if (list.size() == 2) {
                        String value = list.get(1);
                        // The value is not trimmed here, so it keeps its leading spaces and any
                        // trailing comma when passed on.
                        String newString = JsLabelConfigurationUtil.changelLable(value);
                        strBuilder.append(list.get(0));
                        strBuilder.append(":");
                        strBuilder.append(newString);
                    } else {
                        strBuilder.append(strLine);
                    }
                }
                output.write(strBuilder.toString());
                output.newLine();
                strBuilder = null;
            }
            // On success the writer is closed here, which flushes its buffer; the finally block
            // closes only the reader.
            output.close();
            inputStream.close();
        } catch (Exception e) {
            // Only the message is logged, and the caller moves on to the next file.
            LOGGER.error("Error: " + e.getMessage());
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

  
    /**
     * Copies the input file to the output file, replacing quoted "key:'value'" label values
     * that match exactly.
     *
     * @param INPUT_FILE
     * @param OUTPUT_FILE
     */
    private static void replaceLablesExactMatch(final String INPUT_FILE, final String OUTPUT_FILE) {
        String strLine = null;
        BufferedWriter output = null;
        StringBuilder strBuilder = null;
        DataInputStream inputStream = null;
        BufferedReader br = null;
        try {
            LOGGER.info("output=== " + OUTPUT_FILE);
            output = getOutPutFileStream(OUTPUT_FILE);
            inputStream = getDataInputStream(INPUT_FILE);
            br = new BufferedReader(new InputStreamReader(inputStream));

            while ((strLine = br.readLine()) != null) {
                strBuilder = new StringBuilder();
                LOGGER.info("Original line === " + strLine);
                // Unlike replaceLables, any line containing a single '/' is also copied unchanged.
                if (strLine.contains("=") || strLine.contains("//") || strLine.contains("}") || strLine.contains(";")
                        || strLine.contains("/")) {
                    strBuilder.append(strLine);
                } else {
                    List<String> list = new ArrayList<>(Arrays.asList(strLine.split(":")));
                    if (list.size() == 2) {
                        String value = list.get(1);
                        // Trimming drops spaces after the colon from the output; values of two
                        // characters or fewer, such as '' or 'a, are copied unchanged.
                        value = value.trim();
                        if (value.length() > 2) {
                            // Cuts whatever follows the last comma after the closing quote, e.g.
                            // 'Name' , becomes 'Name', so the ending check below matches.
                            if (value.startsWith("'") && value.contains(",")
                                    && (value.lastIndexOf(',') - value.lastIndexOf('\'')) > 0) {
                                value = value.substring(0, value.lastIndexOf('\'') + 1) + ",";
                            }
                            if (value.startsWith("\"") && value.contains(",")
                                    && (value.lastIndexOf(',') - value.lastIndexOf('\"')) > 0) {
                                value = value.substring(0, value.lastIndexOf('\"') + 1) + ",";
                            }
                            // Text between the first and last single quote is passed on, and the
                            // line is rebuilt as key:'result', with the key keeping its original
                            // spacing.
                            if (value.endsWith("',")) {
                                String localStr = null;
                                localStr = value.substring(1, value.lastIndexOf('\''));
                                String newString = JsLabelConfigurationUtil.changeLableExactMatch(localStr);
                                strBuilder.append(list.get(0));
                                strBuilder.append(":'");
                                strBuilder.append(newString + "',");
                            }
                            // Same rebuild for double-quoted values, which keep their double
                            // quotes.
                            if (value.endsWith("\",")) {
                                String localStr = null;
                                localStr = value.substring(1, value.lastIndexOf('\"'));
                                String newString = JsLabelConfigurationUtil.changeLableExactMatch(localStr);
                                strBuilder.append(list.get(0));
                                strBuilder.append(":\"");
                                strBuilder.append(newString + "\",");
                            }
                            // With no trailing comma the first and last characters are dropped as
                            // if they were quotes, and the result is always written in single
                            // quotes; e.g. "Name" is written back single-quoted, and an unquoted
                            // abcd passes on bc.
                            if (!value.endsWith(",")) {
                                value = value.substring(1, value.length() - 1);
                                String newString = JsLabelConfigurationUtil.changeLableExactMatch(value);
                                strBuilder.append(list.get(0));
                                strBuilder.append(":'");
                                strBuilder.append(newString + "'");
                            }
                            // The builder is still empty only when the value ends in a comma
                            // without a quote before it, e.g. key: 123, which is then copied
                            // unchanged.
                            if (strBuilder.length() == 0) {
                                strBuilder.append(strLine);
                            }
                        } else {
                            strBuilder.append(strLine);
                        }
                    } else {
                        strBuilder.append(strLine);
                    }
                }
                output.write(strBuilder.toString());
                output.newLine();
                strBuilder = null;
            }
            // Output is flushed only by this close, so a failure earlier in the loop leaves the
            // remaining lines unwritten.
            output.close();
            inputStream.close();
        } catch (Exception e) {
            LOGGER.error("Error: " + e.getMessage());
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
