/*
 * Abstract base for domain providers that keeps the owning AppManager and the domain name;
 * subclasses supply the lookup behaviour.
 */
package com.vivo.gametrain.environment;

abstract class BaseDomainProvider implements DomainProvider
{
    final AppManager domainManager;
    String domainName;

    public BaseDomainProvider(AppManager domainManager, String domainName)
    {
        this.domainManager = domainManager;
        this.domainName = domainName;
    }
}
