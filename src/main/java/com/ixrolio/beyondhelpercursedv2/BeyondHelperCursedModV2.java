package com.ixrolio.beyondhelpercursedv2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import net.fabricmc.api.DedicatedServerModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BeyondHelperCursedModV2 implements ModInitializer, DedicatedServerModInitializer {
	public static final Logger LOGGER = LoggerFactory.getLogger("beyondhelpercursed");
    File modListFile = new File("./config/modr-modlist.txt");
    File urlListFile = new File("./config/modrinth-dlurl.txt");
    BufferedReader modListReader;
	BufferedReader urlListReader;
	String fullUrl;
    boolean restartPending = false;
	@Override
	public void onInitialize() {
		LOGGER.info("Phase 1 Complete, Restart for Phase 2.");
	}
	public BeyondHelperCursedModV2() {
		// Declare and initialize the modListReader variable
		try {
			modListReader = new BufferedReader(new FileReader(modListFile));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		String modLine = null;
		int modLineNumber = 0;

		// Iterate over each line in the mod list file
		while (true) {
			modLineNumber++;
			try {
				try {
					// Stop if the mod list file could not be opened
					if (modListReader == null) {
						break;
					}

					// Read a line from the mod list file
					modLine = modListReader.readLine();

					// Break the loop if there are no more lines
					if (modLine == null) {
						modListReader.close();
						break;
					}
				} catch (IOException ex) {
					ex.printStackTrace();
				}

				try {
					// Declare and initialize the urlListReader variable
					urlListReader = new BufferedReader(new FileReader(urlListFile));
				} catch (FileNotFoundException ex) {
					urlListReader = null;
					ex.printStackTrace();
				}

				// Create a File object for the mod file
				File modFile = new File("./mods/" + modLine);

				// Skip downloading the mod if it already exists
				if (modFile.exists()) {
					LOGGER.info(modLine + " is already present.");
					if (urlListReader != null) urlListReader.close();
					continue;
				}

				String urlLine = null;
				int urlLineNumber = 0;

				// Find the URL associated with the current mod line
				while (true) {
					urlLineNumber++;
					try {
						try {
							// Stop if the URL list file could not be opened
							if (urlListReader == null) {
								break;
							}

							// Read a line from the URL list file
							urlLine = urlListReader.readLine();

							// Break the loop if there are no more lines
							if (urlLine == null) {
								urlListReader.close();
								break;
							}
						} catch (IOException ex) {
							ex.printStackTrace();
						}

						// Download the mod file if the line numbers match
						if (modLineNumber == urlLineNumber) {
							try {
								// The file name is the part of the URL after the last slash
								String reversedFileName = "";
								String fileName = "";
								String reversedPath = "";
								for (int i = 0; i < urlLine.length(); i++) {
									char ch = urlLine.charAt(i);
									reversedPath = ch + reversedPath;
								}
								int pos = reversedPath.indexOf("/");
								if (pos != -1) {
									reversedFileName = reversedPath.substring(0, pos);
								}
								for (int j = 0; j < reversedFileName.length(); j++) {
									char ch = reversedFileName.charAt(j);
									fileName = ch + fileName;
								}
								String outputPath = "./mods/" + fileName.replace("[", "").replace("]", "");
								fullUrl = System.getProperty("beyondhelpercursed.cdn", "https://cdn.modrinth.com/data/") + urlLine;
								try (InputStream in = new URL(fullUrl).openStream()) {
									Files.copy(in, Paths.get(new File(outputPath).toURI()), StandardCopyOption.REPLACE_EXISTING);
								}
								LOGGER.info("Downloaded " + fileName.replace("[", "").replace("]", ""));
                                restartPending = true;
							} catch (Exception e) {
								LOGGER.error("Error occurred while downloading mods!");
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						LOGGER.error("Error occurred while downloading mods!");
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				LOGGER.error("Error occurred verifying mods!");
				e.printStackTrace();
			}
		}
        if (restartPending) if (FabricLoader.getInstance().getEnvironmentType().equals(EnvType.CLIENT)) {
                String message = "\n\n--------------------------------->\nThis is intended, please restart to complete the initial setup.\nThis is required to make sure the mods downloaded load properly.\n--------------------------------->\n\n\n";
                LOGGER.error(message);
                class_310.method_1551().method_1592();
            } else {
                onInitializeServer();
            }
	}

	@Override
	public void onInitializeServer() {
        ServerLifecycleEvents.SERVER_STARTING.register(server -> {
            if (restartPending){
                if (FabricLoader.getInstance().getEnvironmentType().equals(EnvType.SERVER)) {
                    String message = "\n\n--------------------------------->\n" + "This is intended, please restart to complete the one-time initial setup.\nThis is required to make sure the mods downloaded load properly.\n" + "--------------------------------->\n\n\n";
            
                    Runtime.getRuntime().addShutdownHook(new Thread(() -> LOGGER.error(message)));
            
                    throw new RuntimeException(message);
                }
            }
        });
    }
}
