/*
 * Registers a JCA provider named "AndroidKeyStore". Its KeyGenerator "AES" makes random keys and
 * its KeyStore reads them, and both share the static KEYS map: generating with a
 * KeyGenParameterSpec stores the key under the spec's alias, and the store looks it up by that
 * alias. install must run before app code asks for the provider. Keys stay in KEYS for the life of
 * the JVM, across tests.
 */
package kr.co.valnotro;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the device's Android Keystore, which the test JVM lacks: a JCA provider named "AndroidKeyStore"
 * that generates AES keys for a KeyGenParameterSpec alias and keeps them in memory (KeyStore + KeyGenerator "AES").
 */
public final class DeviceKeyStore extends Provider {
    /**
     * Shared by every Generator and Store instance. ConcurrentHashMap throws NullPointerException
     * on a null alias, both on lookup and on storing.
     */
    private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    private DeviceKeyStore() {
        // The name must be exactly "AndroidKeyStore", because getInstance calls that name a
        // provider find it by this string.
        super("AndroidKeyStore", "1.0", "in-memory stand-in for the Android Keystore");
        // Entries map "type.algorithm" to a class name that JCA instantiates by reflection, which
        // is why Store and Generator are public static with no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** Installs the provider once per JVM. */
    public static synchronized void install() {
        // Each test's App.start calls this, and the check keeps later calls from registering a
        // second provider.
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new DeviceKeyStore());
    }

    public static final class Generator extends KeyGeneratorSpi {
        /**
         * Null until the generator is initialised with a spec; keys generated without an alias are
         * returned but never stored.
         */
        private String alias;
        /**
         * Default 128 bits, which gives a 16-byte key.
         */
        private int bits = 128;
        private SecureRandom random = new SecureRandom();

        /**
         * A null SecureRandom keeps the one already held.
         */
        @Override protected void engineInit(SecureRandom r) { if (r != null) random = r; }
        /**
         * The size is taken as given, with no check.
         */
        @Override protected void engineInit(int keySize, SecureRandom r) { bits = keySize; engineInit(r); }
        @Override protected void engineInit(AlgorithmParameterSpec spec, SecureRandom r) throws InvalidAlgorithmParameterException {
            // Only a KeyGenParameterSpec can supply the alias that the store later looks up.
            if (!(spec instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("KeyGenParameterSpec expected");
            alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
            // A spec with no size (a non-positive value) keeps the current bits.
            if (((KeyGenParameterSpec) spec).getKeySize() > 0) bits = ((KeyGenParameterSpec) spec).getKeySize();
            engineInit(r);
        }
        @Override protected SecretKey engineGenerateKey() {
            // Example: 256 bits gives 32 random bytes.
            byte[] b = new byte[bits / 8];
            random.nextBytes(b);
            SecretKey key = new SecretKeySpec(b, "AES");
            // Replaces any earlier key under the same alias, so data encrypted with the old key
            // can no longer be decrypted through the store.
            if (alias != null) KEYS.put(alias, key);
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        /**
         * The password is ignored.
         */
        @Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
        @Override public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter p) {
            SecretKey key = KEYS.get(alias);
            return key == null ? null : new KeyStore.SecretKeyEntry(key);
        }
        /**
         * No certificates or creation dates are kept, so these lookups always return null.
         */
        @Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
        @Override public Certificate engineGetCertificate(String alias) { return null; }
        @Override public Date engineGetCreationDate(String alias) { return null; }
        /**
         * Only SecretKey entries fit; any other Key type fails the cast.
         */
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, (SecretKey) key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
        /**
         * A live view of the map's keys, so keys added or removed during iteration may or may not
         * appear.
         */
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
        @Override public int engineSize() { return KEYS.size(); }
        /**
         * Every entry is a key entry.
         */
        @Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        /**
         * Nothing is persisted, and load(null, null) leaves KEYS as it is, so keys survive the
         * app's load calls.
         */
        @Override public void engineStore(OutputStream stream, char[] password) { }
        @Override public void engineLoad(InputStream stream, char[] password) { }
    }
}
