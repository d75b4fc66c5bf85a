package com.vivo.gametrain.environment;

interface DomainProvider {

    /**
     * 获取域名，若无可用域名，返回一个任意非null字符串
     *
     * @param name 域名的key
     * @return 指定的域名，失败返回空字符串
     */
    String getDomain(String name);

    /**
     * Reports whether getDomain has a real source to draw on for this provider.
     */
    boolean isAvailable();
}
