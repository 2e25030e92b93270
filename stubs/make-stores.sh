#!/bin/sh
# Stand-in for the SSL stores that an AD server installation provides: makes, when
# absent, the JKS stores under the data root (PlatformSettingsUnix) with the default password
# of SimSslUtil.getAdKeyStorePassword: ssl/private/cms.jks, one self-signed key pair
# (the console's key and trust store), and ssl/trusted.jks, which trusts its certificate
# (the server's trust store).
set -e
dir=/var/opt/amgr/ssl
pass=changeit
mkdir -p "$dir/private"
if [ ! -f "$dir/private/cms.jks" ]; then
  keytool -genkeypair -keystore "$dir/private/cms.jks" -storetype JKS -storepass $pass \
    -keypass $pass -alias cms -keyalg RSA -keysize 2048 -validity 3650 -dname CN=localhost
fi
if [ ! -f "$dir/trusted.jks" ]; then
  keytool -exportcert -keystore "$dir/private/cms.jks" -storepass $pass -alias cms -rfc |
    keytool -importcert -noprompt -keystore "$dir/trusted.jks" -storetype JKS -storepass $pass -alias cms
fi
