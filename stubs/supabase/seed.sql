-- Seed rows for the Supabase stand-in (not real data): one town, Al-Hasakah, with three restaurants
-- (and one about 12.6 km out, beyond the 10 km radius), one market, their catalog, two users (passwords hashed with pgcrypto bf), a captain, three ads and places.
-- Picture URLs start with the psql variable base (the stand-in's URL, set by start.sh).
-- Users: 0912345678 / password123 (id 1), 0998765432 / secret456 (id 2).

insert into users (name, phone, email, gov, photo, role, is_verified, password_hash, device_id) values
  ('أحمد خليل', '0912345678', 'ahmad@example.com', 'الحسكة', '', 'user', true, crypt('password123', gen_salt('bf')), 'device-ahmad'),
  ('سارة يوسف', '0998765432', 'sara@example.com', 'الحسكة', '', 'user', true, crypt('secret456', gen_salt('bf')), 'device-sara');

insert into restaurant (id, name, icon_url, province, town, latitude, longitude, "imageUrl", category, special,
                        phone, avg_delivery_time, delivery_price, rating, working_hours, is_open, type, "userId", action, main_section) values
  ('rest-1', 'مطعم الخابور', :'base' || '/storage/v1/object/public/mart/khabour-icon.png', 'الحسكة', 'الحسكة',
   36.5030, 40.7480, :'base' || '/storage/v1/object/public/mart/khabour.jpg', '{مشاوي,وجبات سريعة}', '{special}',
   '0521234567', 30, 5000, 4.6, '{"السبت": "10:00 - 23:00", "الأحد": "10:00 - 23:00"}', true, 'restaurant', null,
   'ActivityCategoryResturants', true),
  ('rest-2', 'بيتزا الجزيرة', :'base' || '/storage/v1/object/public/mart/jazira-icon.png', 'الحسكة', 'الحسكة',
   36.5010, 40.7460, :'base' || '/storage/v1/object/public/mart/jazira.jpg', '{بيتزا}', null,
   '0527654321', 25, 4000, 4.2, '{"السبت": "12:00 - 24:00"}', true, 'restaurant', null, null, false),
  ('rest-3', 'حلويات النهر', :'base' || '/storage/v1/object/public/mart/nahr-icon.png', 'الحسكة', 'الحسكة',
   36.5050, 40.7500, :'base' || '/storage/v1/object/public/mart/nahr.jpg', '{حلويات}', '{special2,عروض الحلويات}',
   '0529876543', 20, 3000, 4.8, '{"السبت": "09:00 - 22:00"}', true, 'specialrestaurant', null, null, false),
  ('market-1', 'سوبرماركت الحسكة', :'base' || '/storage/v1/object/public/mart/market-icon.png', 'الحسكة', 'الحسكة',
   36.5020, 40.7470, :'base' || '/storage/v1/object/public/mart/market.jpg', '{خضار,ألبان,مشروبات}', null,
   '0521112223', 40, 6000, 4.4, '{"السبت": "08:00 - 23:00", "الأحد": "08:00 - 23:00"}', true, 'market', null,
   'MarketActivity', true),
  ('rest-4', 'مطعم الطريق', '', 'الحسكة', 'الحسكة', 36.5824, 40.8477, '', '{مشاوي}', null,
   '0520000004', 35, 5000, 4.0, '{}', true, 'restaurant', null, null, false);

insert into storecategory (itemcategory, imagecategory, type, latitude, longitude, sort, linkaged) values
  ('خضار وفواكه', :'base' || '/storage/v1/object/public/mart/cat-veg.png', 'market', 36.5020, 40.7470, 1, '{الحسكة}'),
  ('ألبان وأجبان', :'base' || '/storage/v1/object/public/mart/cat-dairy.png', 'market', 36.5020, 40.7470, 2, '{الحسكة}'),
  ('مشروبات', :'base' || '/storage/v1/object/public/mart/cat-drinks.png', 'market', null, null, 3, '{الحسكة}'),
  ('مشاوي', :'base' || '/storage/v1/object/public/mart/cat-grill.png', 'restaurant', 36.5030, 40.7480, 1, '{الحسكة}'),
  ('عروض الحلويات', :'base' || '/storage/v1/object/public/mart/cat-sweets.png', 'specialrestaurant', null, null, 1, '{الحسكة}');

insert into section_market (id, restaurant_id, name, category, avilability, activity, sort, backgroundimg, style, linkaged) values
  ('sec-1', 'market-1', 'عروض اليوم', '{خضار وفواكه}', 'available', 'MarketActivity', 1,
   :'base' || '/storage/v1/object/public/mart/sec-offers.jpg', 1, '{الحسكة}'),
  ('sec-2', 'market-1', 'الألبان', '{ألبان وأجبان}', 'available', 'MarketActivity', 2,
   :'base' || '/storage/v1/object/public/mart/sec-dairy.jpg', 2, '{الحسكة}'),
  ('sec-3', 'market-1', 'المشروبات', '{مشروبات}', 'available', 'MarketActivity ActivityHome', 3,
   :'base' || '/storage/v1/object/public/mart/sec-drinks.jpg', 3, '{الحسكة}'),
  ('sec-4', 'market-1', 'مقترحات السلة', '{مقترحات السلة}', 'available', 'MarketActivity', 4, null, 4, '{الحسكة}'),
  ('sec-5', 'market-1', 'الأكثر مبيعاً', '{خضار وفواكه,مشروبات}', 'available', 'ActivityStart1 MarketActivity', 5,
   :'base' || '/storage/v1/object/public/mart/sec-best.jpg', 5, '{الحسكة}');

insert into market_items (id, store_id, name, image_url, old_price, new_price, rating, details, category, subcategory,
                          linkaged, avilability, promo_tags) values
  ('item-1', 'market-1', 'طماطم 1 كغ', :'base' || '/storage/v1/object/public/mart/tomato.jpg', 6000, 5000, 4.5,
   'طماطم طازجة', '{خضار وفواكه}', 'خضار', '{الحسكة,special}', 'available', '{special}'),
  ('item-2', 'market-1', 'حليب 1 لتر', :'base' || '/storage/v1/object/public/mart/milk.jpg', 0, 4500, 4.7,
   'حليب بقري كامل الدسم', '{ألبان وأجبان}', 'حليب', '{الحسكة,special2}', 'available', null),
  ('item-3', 'market-1', 'عصير برتقال', :'base' || '/storage/v1/object/public/mart/juice.jpg', 3500, 3000, 4.1,
   '', '{مشروبات,مقترحات السلة}', 'عصائر', '{الحسكة}', 'true', null),
  ('item-4', 'market-1', 'جبنة بيضاء', :'base' || '/storage/v1/object/public/mart/cheese.jpg', 0, 12000, 4.3,
   '', '{ألبان وأجبان}', 'أجبان', '{الحسكة,special3}', 'available', null),
  ('item-5', 'market-1', 'خيار 1 كغ', :'base' || '/storage/v1/object/public/mart/cucumber.jpg', 0, 4000, 3.9,
   '', '{خضار وفواكه}', 'خضار', '{الحسكة}', 'unavailable', null),
  ('item-6', 'market-1', 'لبن رائب', :'base' || '/storage/v1/object/public/mart/yogurt.jpg', 0, 3500, 4.2,
   '', '{ألبان وأجبان}', 'حليب', '{الحسكة}', 'available', null);

insert into meals (id, restaurant_id, name, image_url, old_price, new_price, rating, details, preparation_time,
                   category, subcategory, linkage, avilability, order_count) values
  ('meal-1', 'rest-1', 'شيش طاووق', :'base' || '/storage/v1/object/public/mart/shish.jpg', 30000, 25000, 4.7,
   'صدر دجاج مشوي مع ثوم', 20, '{مشاوي,special}', 'دجاج', '{الحسكة,special}', 'available', 40),
  ('meal-2', 'rest-1', 'كباب حلبي', :'base' || '/storage/v1/object/public/mart/kebab.jpg', 0, 35000, 4.5,
   'لحم غنم مشوي', 25, '{مشاوي,special2}', 'لحم', '{الحسكة,special2}', 'available', 25),
  ('meal-3', 'rest-2', 'بيتزا مارغريتا', :'base' || '/storage/v1/object/public/mart/pizza.jpg', 28000, 24000, 4.2,
   'جبنة موزاريلا وطماطم', 15, '{بيتزا,special3}', 'بيتزا', '{الحسكة,special3}', 'true', 30),
  ('meal-4', 'rest-3', 'كنافة', :'base' || '/storage/v1/object/public/mart/kunafa.jpg', 0, 15000, 4.9,
   'كنافة بالجبن', 10, '{حلويات,مقترحات السلة}', 'حلويات', '{الحسكة}', 'available', 55),
  ('meal-5', 'market-1', 'خبز عربي', :'base' || '/storage/v1/object/public/mart/bread.jpg', 0, 2000, 4.0,
   'ربطة خبز', 0, '{مقترحات السلة}', 'مخبوزات', '{الحسكة}', 'available', 60);

insert into units (item_id, unit_id) values
  ('meal-1', 'meal-2'),
  ('item-1', 'item-5');

insert into captains (name, phone, password_hash, vehicle_type, vehicle_model, vehicle_color, latitude, longitude,
                      last_location_update, user_id, restaurant_id, status, license_plate) values
  ('خالد الكابتن', '0933333333', crypt('captain789', gen_salt('bf')), 'motorcycle', 'Honda', 'أحمر', 36.5025, 40.7475,
   now(), 2, 'rest-1', 'online', 'HSK-1234');

insert into ads (image_url, link, sort) values
  (:'base' || '/storage/v1/object/public/mart/ad-1.jpg', null, 1),
  (:'base' || '/storage/v1/object/public/mart/ad-2.jpg', null, 2),
  (:'base' || '/storage/v1/object/public/mart/ad-3.jpg', null, 3);

insert into places (name, road, suburb, city, state, country, lat, lon) values
  ('دوار الصباغ', 'شارع فلسطين', 'حي المفتي', 'الحسكة', 'محافظة الحسكة', 'سوريا', 36.5024, 40.7477),
  ('ساحة الرئيس', 'شارع القامشلي', 'حي العزيزية', 'الحسكة', 'محافظة الحسكة', 'سوريا', 36.5105, 40.7420);

-- The catalog's pictures: one plain solid-colour square each (placeholder art), served back by the storage route.
insert into storage_objects (bucket, path, content_type, data)
select 'mart', name, 'image/png', decode(png, 'base64') from (values
  ('ad-1.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mN4WleHFTEMLQkAFkl4QfadPrEAAAAASUVORK5CYII='),
  ('ad-2.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mN4OqkOK2IYWhIACmd9QYnfSWMAAAAASUVORK5CYII='),
  ('ad-3.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mN4uqwOK2IYWhIA/naCQTbSrqEAAAAASUVORK5CYII='),
  ('bread.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mN4uqsOK2IYWhIA8pSHQd+NCB0AAAAASUVORK5CYII='),
  ('cat-dairy.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mN4eq4OK2IYWhIA5rKMQVqG6OAAAAAASUVORK5CYII='),
  ('cat-drinks.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mN4+qgOK2IYWhIA2tCRQRsTXFwAAAAASUVORK5CYII='),
  ('cat-grill.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mO48rQOK2IYWhIAeIGNwQsbfCsAAAAASUVORK5CYII='),
  ('cat-sweets.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mM48LQOK2IYWhIAf2OIwaLy7rAAAAAASUVORK5CYII='),
  ('cat-veg.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mNY87QOK2IYWhIAhkWDwbe/t+MAAAAASUVORK5CYII='),
  ('cheese.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOY8bQOK2IYWhIAjSd+wShpHQQAAAAASUVORK5CYII='),
  ('cucumber.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mNoeVqHFTEMLQkAlAl5wcNdZRkAAAAASUVORK5CYII='),
  ('jazira-icon.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOoe9qNFTEMLQkAPlh7gejhYdEAAAAASUVORK5CYII='),
  ('jazira.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOoezofK2IYWhIALXaAgSPybVUAAAAASUVORK5CYII='),
  ('juice.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOoe7oZK2IYWhIAHJSFgTQGp7kAAAAASUVORK5CYII='),
  ('kebab.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOoe3ocK2IYWhIAC7KKgWNjmlAAAAAASUVORK5CYII='),
  ('khabour-icon.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOoe3obK2IYWhIA+sGPgV9C3F0AAAAASUVORK5CYII='),
  ('khabour.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOou/0UK2IYWhIA+EGPgY4+yUMAAAAASUVORK5CYII='),
  ('kunafa.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOoO/4UK2IYWhIABDKKgb66tfcAAAAASUVORK5CYII='),
  ('market-icon.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOo2/wUK2IYWhIAEBSFgZg7MnQAAAAASUVORK5CYII='),
  ('market.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOom/8UK2IYWhIAG/aAgVI4BqUAAAAASUVORK5CYII='),
  ('milk.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOo636KFTEMLQkAJ9h7gWJje20AAAAASUVORK5CYII='),
  ('nahr-icon.png', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mNoqXuKFTEMLQkAekl5wWSHFiQAAAAASUVORK5CYII='),
  ('nahr.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mOYUfcUK2IYWhIAc2d+wSb6Zv0AAAAASUVORK5CYII='),
  ('pizza.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mNYU/cUK2IYWhIAbIWDwYdiF1IAAAAASUVORK5CYII='),
  ('sec-best.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mM4UPcUK2IYWhIAZaOIwRRJWKYAAAAASUVORK5CYII='),
  ('sec-dairy.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mO4UvcUK2IYWhIAXsGNweZolqQAAAAASUVORK5CYII='),
  ('sec-drinks.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mN4WvcIK2IYWhIAwdCRQSlF7R4AAAAASUVORK5CYII='),
  ('sec-offers.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mN4WncOK2IYWhIA0rKMQVekw54AAAAASUVORK5CYII='),
  ('shish.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mN4WrcLK2IYWhIA45SHQeH0y5EAAAAASUVORK5CYII='),
  ('tomato.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mN4WrcMK2IYWhIA9HaCQdIQQb8AAAAASUVORK5CYII='),
  ('yogurt.jpg', 'iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mN4WjcJK2IYWhIABWd9QXOax+oAAAAASUVORK5CYII=')
) as pictures(name, png);
