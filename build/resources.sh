#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the aars that maven-dependency-plugin copied, puts
# their classes on the classpath, runs Debian's aapt for R.java and the resource apk that
# Robolectric reads, and makes the stand-in server's certificate and trust store.
set -euo pipefail
t=target
mkdir -p $t/aar $t/generated-sources/r $t/classes/com/android/tools
res=(-S src/main/res)
packages=com.synodex.streetview3d.horoscope
for aar in $t/aars/*.aar; do
    dir=$t/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes -x 'META-INF/*' > /dev/null 2>&1
    done
done
aapt package -f -m --auto-add-overlay --extra-packages "$packages" \
    -I /usr/share/android-framework-res/framework-res.apk -M src/main/AndroidManifest.xml \
    "${res[@]}" -J $t/generated-sources/r -F $t/app.apk
echo "android_resource_apk=$PWD/$t/app.apk" > $t/classes/com/android/tools/test_config.properties

standin=$t/standin
if [ ! -f $standin/truststore.p12 ]; then
    mkdir -p $standin
    keytool -genkeypair -keystore $standin/server.p12 -storetype PKCS12 -storepass standin \
        -alias server -keyalg RSA -validity 3650 -dname CN=standin \
        -ext SAN=dns:maps.googleapis.com,dns:api.openweathermap.org,dns:horoscope-api.herokuapp.com
    keytool -exportcert -keystore $standin/server.p12 -storepass standin -alias server -file $standin/server.cer
    keytool -importcert -noprompt -keystore $standin/truststore.p12 -storetype PKCS12 \
        -storepass standin -alias server -file $standin/server.cer
fi
