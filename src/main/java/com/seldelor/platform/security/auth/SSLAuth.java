/*
 * Holds one SSL certificate as Base64 text along with its passphrase. On request it writes the
 * decoded certificate bytes to a new file under the etc/certificates directory of the
 * com.seldelor.home system property. The written path is cached per instance in a transient field,
 * so an instance writes at most once, and a deserialized copy writes its own file on first
 * request. File names come from a static counter shared by all instances.
 */
package com.seldelor.platform.security.auth;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.util.Base64Encoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;

/**
 * SSLAuth implements the ability to represent an SSL certificate. This consists
 * of the certificate itself & a passphrase to allow access to the data
 */
public class SSLAuth implements Serializable, Cloneable {

    /**
     * Private variables/data-members
     */
    private String passphrase_;

    /**
     * Base64 text of the certificate bytes. getCertificateAsString and setCertificateAsString pass
     * it through without decoding.
     */
    private String cert_;

    /**
     * Null until a write succeeds; a failed write leaves it null, so the next call tries again.
     */
    private transient String location_;

    /**
     * Post-incremented per file. For example, a counter at 5000 names the first file 5000.cert and
     * the next 5001.cert.
     */
    private static long current_ = System.currentTimeMillis();

    protected static final Logger log_ = LogFactory.getLogger(SSLAuth.class);

    static final long serialVersionUID = -6438613023943623393L;

    /**
     * Empty constructor
     */
    public SSLAuth() {
    }

    /**
     * Complete constructor which requires all the field attributes
     */
    public SSLAuth(byte[] cert, String passphrase) {
        // A null certificate stays null, and getSSLCertificateLocation then returns null without
        // touching the disk.
        if (cert == null) {
            cert_ = null;
        } else {
            this.cert_ = Base64Encoder.encode(cert);
        }
        this.passphrase_ = passphrase;
    }

    /**
     * Return the passphrase used to get into the ssl certificate
     * 
     * @return String - passphrase
     */
    public String getPassphrase() {
        return passphrase_;
    }

    /**
     * Set the passphrase to get into the ssl certificate
     */
    public void setPassphrase(String passphrase) {
        this.passphrase_ = passphrase;
    }

    public String getCertificateAsString() {
        return cert_;
    }

    public void setCertificateAsString(String cert) {
        cert_ = cert;
    }

    /**
     * Write out the certifiate to a file in the collation home
     * /etc/certificates directory. This method will handle creating the
     * certificates directory if that is required
     * 
     * @return String representing the fully qualified file name
     */
    public String getSSLCertificateLocation() {
        // The cached path is returned even if setCertificateAsString has changed the certificate
        // since it was written.
        if (location_ != null) {
            // If the file already written, just return it.
            return location_;
        }
        if (cert_ != null) {
            // Get several objects that we need to write out to a file
            String certlocation = null;
            // Without this system property no file is written and null is returned.
            String collHome = System.getProperty("com.seldelor.home");

            if (collHome != null && cert_ != null) {
                File path = new File(collHome + "/etc/certificates");
                // First create the etc/certificates directory if it is not
                // there
                if (!path.exists()) {
                    // mkdirs also creates missing parent directories. If it fails, null is
                    // returned and nothing is cached.
                    if (!path.mkdirs()) {
                        log_
                                .error("Unable to create /etc/certificates directory");
                        return null;
                    }
                }

                try {
                    // Get the name of the file, also increment it by one
                    certlocation = collHome + "/etc/certificates/"
                            + getUniqueFileName();
                    // Each call takes a new counter value, so two instances in the same run never
                    // get the same file name.
                    FileOutputStream fs = new FileOutputStream(certlocation);
                    fs.write(Base64Encoder.decode(cert_));
                    fs.close();

                    location_ = certlocation;
                    return certlocation;
                } catch (Exception e) {
                    // Decode and I/O errors are logged only at debug level and yield null, and the
                    // counter value already taken is not reused.
                    log_.debug("Error writing to file", e);
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Get a unique filename to store the certificate data. This is done with
     * a counter that starts at the class load time in milliseconds
     */
    private synchronized static String getUniqueFileName() {
        // Synchronized on the class so concurrent callers each get a distinct value.
        // Post-increment returns the old value, so the first name uses the starting value itself.
        return current_++ + ".cert";
    }
}
