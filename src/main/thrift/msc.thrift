// Models of the shop's web service. The Java code is generated with Debian's thrift-compiler 0.17
// into a scratch directory and copied to src/main/java/models/msc/thrift, all types except
// Order and Promo, which are older (0.9.x) output kept as committed (their fields here match them):
//   thrift --gen java:generated_annotations=suppress -out <scratch dir> src/main/thrift/msc.thrift
// ServiceManager carries each struct in Thrift's binary protocol; a list reply is a Thrift list
// of structs and the terms are a Thrift string.

namespace java models.msc.thrift

enum VersionKey {
  PRODUCTS = 1,
  COUNTRIES = 2,
  TERMS = 3,
  PROPERTIES = 4
}

struct Version {
  1: VersionKey key,
  2: i64 version
}

struct Product {
  1: string picturePath,
  2: string shortDesc,
  3: string longDesc,
  4: i32 id,
  5: string code
}

struct Country {
  1: string name,
  2: double vat,
  3: i32 id,
  4: string code
}

struct Value {
  1: string key,
  2: string value
}

struct Property {
  1: string key,
  2: list<Value> values
}

struct Address {
  1: string firstname,
  2: string name,
  3: string streetNr,
  4: string zip,
  5: string city,
  6: Country country,
  7: string phone,
  8: string email
}

struct OrderItem {
  1: Product product,
  2: i32 quantity,
  3: Address reciever,
  4: Address sender,
  5: string text,
  6: string pictureBase64
}

struct Vat {
  1: string sVat,
  2: string countryCode
}

struct Promo {
  1: optional string promoCode,
  2: optional double promoPrice,
  3: optional string promoText,
  4: optional string promoPicURL,
  5: optional string promoWebURL
}

struct Order {
  1: string id,
  2: list<OrderItem> items,
  3: Address sender,
  4: optional bool facebookDiscount,
  5: optional bool twitterDiscount,
  6: optional double socialPrice,
  7: double productPrice,
  8: double productsTotalPrice,
  9: double total,
  10: optional double delivery,
  11: optional bool coolpads,
  12: optional double coolpadsTotalPrice,
  13: optional double coolpadPrice,
  14: optional Promo promo,
  15: string currency,
  16: list<Vat> vat
}

exception InvalidOrderException {
  1: list<string> messages
}

exception InternalServerException {
  1: string message
}
