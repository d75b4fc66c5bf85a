/*
 * Serves domain names from a key-value file under oem/etc/domains named after the domain name,
 * read and parsed through the AppManager. The file is loaded lazily on the first getDomain call
 * and kept in memory; later calls only look up the map.
 */
package com.vivo.gametrain.environment;

import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class OemDomainProvider extends BaseDomainProvider implements DomainProvider
{
    private Map<String, String> oemDomains;

    public OemDomainProvider(AppManager domainManager, String domainName)
    {
        super(domainManager, domainName);
    }

    @Override
    public boolean isAvailable()
    {
        // True once the map exists, even if its load failed, or when the file is present.
        return oemDomains != null || new File("oem/etc/domains/" + domainName).exists();
    }

    private void loadOemDomains()
    {
        if (oemDomains == null)
        {
            // Created before reading, so a failed read or parse is not retried and lookups then
            // return empty strings.
            oemDomains = new HashMap<String, String>();

            File domainFile = new File("oem/etc/domains/" + domainName);
            byte[] bytes = domainManager.readFile(domainFile);
            if (bytes == null)
            {
                VoiceLog.error(AppManager.TAG, "read oem default error");
                return;
            }

            try
            {
                Map<String, String> domains = domainManager.parseDomains(bytes);
                if (domains != null)
                    oemDomains.putAll(domains);
            }
            catch (Exception e)
            {
                VoiceLog.error(AppManager.TAG, "exception", e);
            }
        }
    }

    @Override
    public String getDomain(String name)
    {
        loadOemDomains();
        String domain = oemDomains.get(name);
        return TextUtils.isEmpty(domain) ? "" : domain;
    }
}
