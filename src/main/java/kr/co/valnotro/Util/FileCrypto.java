/*
 * Encrypts and decrypts whole files with one AES key kept in the Android keystore, streaming each
 * file through a Cipher in 8192-byte chunks. decryptToCache writes the plaintext into a copy of
 * the file's folder under filesDir/dec. encryptFile writes ciphertext to a path the caller
 * chooses. Both get their Cipher from createCipher, which fetches the key, or first generates it,
 * through getOrCreateKey and getKeyStore. When the HDEC feature is off, or any step fails, both
 * return the input file, so a caller always gets a file reference back.
 */
package kr.co.valnotro.Util;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import kr.co.valnotro.ViewerHelper;
import kr.co.valnotro.config.FeatureFlags;
import kr.co.valnotro.config.FeatureFlags.Feature;

public class FileCrypto {
    /**
     * Alias of the keystore entry, and also the lock that both transformations hold, so two first
     * calls cannot both find the entry missing and both generate a key.
     */
    private static final String keyAlias = "HViewer";
    private static final String keyStoreProvider = "AndroidKeyStore";

    /**
     * Returns the decrypted copy, or the original file when the feature is off or a listed
     * exception occurs. Example: with filesDir /d/files and input /d/files/p/a.jpg, the relative
     * parent is /p, the folder string becomes /d/files/dec//p and the output is a.jpg inside it.
     */
    public static File decryptToCache(Context context, File file)
    {
    	if(!FeatureFlags.isEnabled(Feature.HDEC)) {
    		return file;
    	}

        String decryptedFilepath = "";
        File decryptedFile = null;

        synchronized(keyAlias) {
        	InputStream is = null;
        	OutputStream os = null;
        	Cipher cipher = null;

        	try {
        		decryptedFilepath = getDecryptDir(context);
        		String relativePath = getRelativePath(context, file.getParent());
        		decryptedFilepath += relativePath;
        		ViewerHelper.ensureDirectory(decryptedFilepath);

        		decryptedFile = new File(decryptedFilepath, file.getName());

        		is = new FileInputStream(file);
        		os = new FileOutputStream(decryptedFile);

        		cipher = createCipher(Cipher.DECRYPT_MODE);

        		byte[] buf = new byte[8192];

        		while(true) {
        			int count = is.read(buf);

        			if(count <= 0)
        				break;

        			// For decryption doFinal also strips the PKCS7 padding; input that is not a
        			// validly padded multiple of 16 bytes fails there with
        			// IllegalBlockSizeException or BadPaddingException, and the original file is
        			// returned.
        			byte[] decrypt = cipher.update(buf, 0, count);
        			os.write(decrypt);
        		}

        		// 남은 데이터를 파일 끝에 쓴다.
        		os.write(cipher.doFinal());
        		os.flush();

        		os.close();
        		is.close();
        	} catch (IOException e) {
        		ErrorLogger.logException(e);
        		return file;
        	} catch (NoSuchPaddingException e) {
        		ErrorLogger.logException(e);
        		return file;
        	} catch (NoSuchAlgorithmException e) {
        		ErrorLogger.logException(e);
        		return file;
        	} catch (InvalidKeyException e) {
        		ErrorLogger.logException(e);
        		return file;
        	} catch (BadPaddingException e) {
        		ErrorLogger.logException(e);
        		return file;
        	} catch (IllegalBlockSizeException e) {
        		ErrorLogger.logException(e);
        		return file;
        	} catch (NullPointerException e) {
        		ErrorLogger.logException(e);
        		return file;
        	}
        	
        }

        return decryptedFile;
    }

    public static void clearDecryptDir(Context context) {
        // Clear all files and folders under /dec
        ViewerHelper.deleteDirectory(getDecryptDir(context), false);
    }

    /**
     * Writes the encrypted form of file to targetFilepath, creating its parent folders, and
     * returns the new file; with the feature off or on a listed failure it returns the input.
     * PKCS7 always adds 1 to 16 bytes, so a 100-byte file becomes 112 bytes and a 96-byte file
     * also becomes 112.
     */
    public static File encryptFile(File file, String targetFilepath){
    	if(!FeatureFlags.isEnabled(Feature.HDEC)) {
    		return file;
    	}

        File encryptedFile = null;

        synchronized(keyAlias) {
        	InputStream is = null;
        	OutputStream os = null;
        	Cipher cipher = null;

        	try {
        		encryptedFile = new File(targetFilepath);

        		ViewerHelper.ensureDirectory(encryptedFile.getParent());

        		is = new FileInputStream(file);
        		os = new FileOutputStream(encryptedFile);

        		cipher = createCipher(Cipher.ENCRYPT_MODE);

        		byte[] buf = new byte[8192];

        		// The 8192-byte buffer is a whole number of 16-byte AES blocks, so full reads feed
        		// update complete blocks; only the last, shorter read leaves bytes for doFinal to
        		// pad.
        		while(true) {
        			int count = is.read(buf);

        			if(count <= 0)
        				break;

        			byte[] encrypt = cipher.update(buf, 0, count);
        			os.write(encrypt);
        		}
                // 남은 데이터를 파일 끝에 쓴다.
                os.write(cipher.doFinal());
                os.flush();

                os.close();
                is.close();
            } catch (IOException e) {
				ErrorLogger.logException(e);
                return file;
            } catch (NoSuchAlgorithmException e) {
				ErrorLogger.logException(e);
                return file;
            } catch (InvalidKeyException e) {
				ErrorLogger.logException(e);
                return file;
            } catch (NoSuchPaddingException e) {
				ErrorLogger.logException(e);
                return file;
            } catch (BadPaddingException e) {
				ErrorLogger.logException(e);
                return file;
            } catch (IllegalBlockSizeException e) {
				ErrorLogger.logException(e);
                return file;
            } catch (NullPointerException e) {
               ErrorLogger.logException(e);
               return file;
            }
        }

        return encryptedFile;
    }

    /**
     * ECB with PKCS7 padding needs no IV, so the output file holds nothing but ciphertext and
     * decryption needs only the key; encryption and decryption must use this same transformation
     * and key.
     */
    static Cipher createCipher(int mode) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        Cipher cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_ECB + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        cipher.init(mode, getOrCreateKey());
        return cipher;
    }

    public static String getDecryptDir(Context context) {
        String directory = context.getFilesDir().getAbsolutePath() + "/dec/";

        if (ViewerHelper.ensureDirectory(directory)) {
            return directory;
        }

        return "";
    }

    /**
     * Looks up the entry under keyAlias and generates a new 128-bit AES key only when none exists;
     * a key generated through AndroidKeyStore is stored under that alias, so later calls find it.
     * Returns null if the keystore cannot be loaded or a listed exception occurs.
     */
    private static SecretKey getOrCreateKey() {
        KeyStore keyStore = getKeyStore();
        if (keyStore == null) {
            return null;
        }

        SecretKey secretKey = null;
        try {
            KeyStore.SecretKeyEntry entry = (KeyStore.SecretKeyEntry) keyStore.getEntry(keyAlias, null);
            if (entry != null) {
            	secretKey = entry.getSecretKey();
            }
            
            if (secretKey == null) {
                final KeyGenerator secretKeyFactory =
                        KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, keyStoreProvider);
                // Purposes, block mode and padding must match createCipher's transformation;
                // randomized encryption is turned off so that ECB, which takes no IV, can be used
                // to encrypt.
                secretKeyFactory.init(new KeyGenParameterSpec.Builder(keyAlias,
                        (KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT))
                        .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .setKeySize(128)
                        .setRandomizedEncryptionRequired(false)
                        .build());
                return secretKeyFactory.generateKey();
            }
        }
        catch (KeyStoreException|NoSuchAlgorithmException|UnrecoverableEntryException|InvalidAlgorithmParameterException|NoSuchProviderException e) {
            ErrorLogger.logException(e);
        }
        return secretKey;
    }

    private static KeyStore getKeyStore() {
        try {
            final KeyStore keyStore = KeyStore.getInstance(keyStoreProvider);
            // AndroidKeyStore has no file or password, but load(null) must still run before
            // entries can be read or created.
            keyStore.load(null);
            return keyStore;
        }
        catch (KeyStoreException|CertificateException|NoSuchAlgorithmException|IOException e) {
			ErrorLogger.logException(e);
            return null;
        }
    }

    /**
     * Removes the filesDir or cacheDir prefix and keeps the leading slash; for example, with
     * cacheDir /c, the path /c/x/y gives /x/y. A path under neither is returned whole, and
     * decryptToCache then appends it to the dec folder.
     */
    static String getRelativePath(Context context, String filepath) {
        String relativePath = "";

        // Relative path of internal storage path from the output of getFilesDir()
        String internalStoragePath = context.getFilesDir().getAbsolutePath();
        if (filepath.startsWith(internalStoragePath)) {
            relativePath = filepath.substring(internalStoragePath.length());
        }
        else {
            // Relative path if the file is in the cache dir
            String cachePath = context.getCacheDir().getAbsolutePath();
            if (filepath.startsWith(cachePath)) {
                relativePath = filepath.substring(cachePath.length());
            }
            else {
                // Relative path is not decided, use filepath directly in this case.
                relativePath = filepath;
            }
        }
        return relativePath;
    }

}
