#!/usr/bin/env python3
"""Stand-in for the app's web API (not the real service); Python 3.11 standard library only.

One HTTPS server for all the app's hosts (api.*.example, images/logos/catalog/devicescores.example): the paths
do not clash. Answers are computed from data/devices.json and data/posts.json:
  GET /search?keywords=a,b   GET|POST /top?devicetype=&specs=&usages= (POST: form field filters, JSON)
  GET /filter-fields?devicetype=   GET /details?brand=&model=[&id=]   GET /favourites?ids=1,2
  GET /posts?category=&language=   GET /img/<name> (plain PNG)
Bad parameters: HTTP 200 with status "error" (Volley makes other codes network errors). Run by serve.sh.
"""
import argparse, json, math, os, re, ssl, struct, sys, unicodedata, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

SPECS = ('battery', 'camera', 'cellulardatalinks', 'cpu', 'depth', 'display', 'gps', 'gpu', 'ram', 'rom', 'wlan')
USAGES = {'games': ('cpu', 'gpu', 'ram', 'display', 'battery'), 'music': ('rom', 'battery', 'wlan'),
          'photos': ('camera', 'rom', 'display'), 'selfies': ('selfie', 'display'), 'oldpeople': ('screen', 'battery', 'cheap'),
          'sport': ('light', 'gps', 'battery'), 'video': ('display', 'screen', 'battery', 'rom'), 'price-quality': None}
ALIASES = {'connectivity': 'cellulardatalinks', 'quality': 'price-quality', 'videos': 'video'}
RANGES = ('battery_capacity cpu_clock_mhz depth device_price height mass sar_band_body sar_band_head sar_value_body '
          'sar_value_head width').split()
LISTS = ('battery battery_build bluetooth brand built_in_flash cam_af cam_optical_zoom cam_mpx sec_cam_mpx cam_hor_resolution '
         'cam_ver_resolution sec_cam_hor_resolution sec_cam_ver_resolution cam_hor_video_resolution cam_ver_video_resolution '
         'sec_cam_hor_video_resolution sec_cam_ver_video_resolution cellular_data_links sec_cellular_data_links '
         'cellular_networks sec_cellular_networks frame_rate_record sec_frame_rate_record recordable_image_formats '
         'recordable_video_formats sec_recordable_image_formats sec_recordable_video_formats cpu_instruction_set display '
         'display_hor_res display_ver_res embedded_os expansions graphical_controller ip_prot_against_falling '
         'ip_prot_from_liquids ip_prot_from_solid_objects ir macro_mode number_of_cpu_cores other_gps_services ram_capacity '
         'rom_capacity screen_inc special_features usb_connector video_out video_port wlan').split()
# POST filters: "L,R" ranges (cpu/ram/rom come as GHz/GB pins x 1024), "a,b" checkbox lists (all needed), else a label.
RANGE_FILTERS = set(RANGES) | {'screen_inc', 'cam_mpx', 'sec_cam_mpx', 'number_of_cpu_cores', 'ram_capacity', 'rom_capacity'}
MULTI_FILTERS = set('cellular_data_links cellular_networks expansions ir other_gps_services special_features video_port wlan'.split())
UNITS = dict(battery_capacity=' mAh', cpu_clock_mhz=' GHz', ram_capacity=' GB', rom_capacity=' GB', screen_inc='"', depth=' mm',
             height=' mm', width=' mm', mass=' g', cam_mpx=' MP', sec_cam_mpx=' MP', frame_rate_record=' fps',
             sec_frame_rate_record=' fps', sar_band_body=' W/kg', sar_band_head=' W/kg', sar_value_body=' W/kg', sar_value_head=' W/kg')
LANGUAGES, CATEGORIES = ('es-es', 'pt-br', 'en-us'), ('news', 'reviews')


class BadRequest(Exception):
    pass


def num(v):
    try:
        return None if v is None or isinstance(v, (list, bool)) else float(v)
    except ValueError:
        return None


def fmt(v):  # 8.0 -> "8", 6.43 -> "6.43"; text stays as it is
    if v is None or isinstance(v, str):
        return v
    v = round(float(v), 2)
    return str(int(v)) if v == int(v) else ('%.2f' % v).rstrip('0')


def text(v):
    return ', '.join(text(x) for x in v) if isinstance(v, list) else '' if v is None else fmt(v)


def slug(s):  # as the app makes Brandpassed/Modelpassed: spaces, dots, commas -> "-"
    return re.sub(r'[ .,]', '-', str(s).strip()).lower()


def shown(d, k):  # in the app's unit: ram/rom GB (data: MB), cpu GHz (data: MHz)
    v = num(d.get(k))
    if v is not None and k in ('ram_capacity', 'rom_capacity', 'cpu_clock_mhz'):
        return fmt(v / (1000 if k == 'cpu_clock_mhz' else 1024))
    return text(d[k]) if k in d else None


def scale(values):  # to 0..1 over one device type; missing = 0, all equal = 1
    known = [v for v in values if v is not None]
    lo, hi = (min(known), max(known)) if known else (0, 0)
    return [0.0 if v is None else 1.0 if hi == lo else (v - lo) / (hi - lo) for v in values]


class Store:
    def __init__(self, folder):
        load = lambda n: json.load(open(os.path.join(folder, n), encoding='utf-8'))
        db, self.posts = load('devices.json'), load('posts.json')['posts']
        self.shops, self.devices, self.norm = db['shops'], [], {}
        dflt = lambda t: dict(dflt(db['defaults'][t]['like']), **db['defaults'][t]) if 'like' in db['defaults'][t] else db['defaults'][t]
        for raw in db['devices']:
            d = dict(dflt(raw['devicetype']), **raw)
            for p in ('', 'sec_'):  # sensor size from the megapixels, 4:3
                w = round(math.sqrt((num(d.get(p + 'cam_mpx')) or 0) * 4e6 / 3) / 8) * 8
                d.setdefault(p + 'cam_hor_resolution', w), d.setdefault(p + 'cam_ver_resolution', w * 3 // 4)
            self.devices.append(d)
        for t in {d['devicetype'] for d in self.devices}:
            group = self.of_type(t)
            raw = [self.metrics(d) for d in group]
            norm = [{} for _ in group]
            for k in raw[0]:
                for n, v in zip(norm, scale([r[k] for r in raw])):
                    n[k] = v
            pq = [None if not self.min_price(d) else sum(n[s] for s in SPECS) / len(SPECS) / self.min_price(d)
                  for d, n in zip(group, norm)]
            for d, n, v in zip(group, norm, scale(pq)):
                n['price-quality'] = v
                self.norm[d['id']] = n

    def of_type(self, t):
        return [d for d in self.devices if d['devicetype'] == t]

    @staticmethod
    def min_price(d):
        return min((float(p) for _, p in d.get('prices', [])), default=None)

    def metrics(self, d):
        g, n = lambda k: num(d.get(k)), lambda k: len(d.get(k) or [])
        neg = lambda v: None if v is None else -v
        cores, clk, hor, ver = g('number_of_cpu_cores'), g('cpu_clock_mhz'), g('display_hor_res'), g('display_ver_res')
        return {'battery': g('battery_capacity'), 'camera': g('cam_mpx'), 'cellulardatalinks': n('cellular_data_links'),
                'cpu': cores * clk if cores and clk else None, 'depth': neg(g('depth')), 'display': hor * ver if hor and ver else None,
                'gps': n('other_gps_services'), 'gpu': g('gpu_gflops'), 'ram': g('ram_capacity'), 'rom': g('rom_capacity'),
                'wlan': n('wlan'), 'selfie': g('sec_cam_mpx'), 'screen': g('screen_inc'), 'light': neg(g('mass')),
                'cheap': neg(self.min_price(d))}

    def specscore(self, d, tokens=SPECS):  # mean of the chosen specs/usages, 0..100
        n = self.norm[d['id']]
        parts = [n[t] if USAGES.get(t) is None else sum(n[m] for m in USAGES[t]) / len(USAGES[t]) for t in tokens]
        return 100 * sum(parts) / len(parts)

    def image(self, d):
        return '%s-%s.png' % (slug(d['brand']), slug(d['model']))

    def card(self, d, *drop):  # the fields of the top, favourite and details models
        out = {k: shown(d, k) for k in ('battery_capacity', 'brand', 'cam_mpx', 'cpu_clock_mhz', 'id', 'model', 'number_of_cpu_cores',
                                        'ram_capacity', 'reference', 'rom_capacity', 'screen_inc') if k not in drop}
        out.update(device_image=self.image(d), score='%.1f' % self.specscore(d), prices=[
            {'price': p, 'buy_url': 'https://shop.example/%s/%s' % (s, self.image(d)[:-4]), 'logo_url': self.shops[s]['logo_url']}
            for s, p in d.get('prices', [])])
        return out

    def search(self, q):
        words = [w.lower() for w in re.split(r'[,\s]+', q.get('keywords', '')) if w]
        hits = sorted((d for d in self.devices if words and all(w in ('%s %s' % (d['brand'], d['model'])).lower() for w in words)),
                      key=lambda d: (d['brand'].lower(), d['model'].lower()))
        return [{'id': d['id'], 'brand': d['brand'], 'model': d['model'], 'image': self.image(d), 'score': '%.1f' % self.specscore(d),
                 'ram': fmt(d.get('ram_capacity')), 'rom': fmt(d.get('rom_capacity')),
                 'minprice': min(d['prices'], key=lambda p: float(p[1]))[1] if d.get('prices') else None} for d in hits] or [[]]

    def group(self, q):
        if not self.of_type(q.get('devicetype', '')):
            raise BadRequest('unknown devicetype %r' % q.get('devicetype'))
        return self.of_type(q['devicetype'])

    def top(self, q, form=None):
        group, tokens = self.group(q), []
        for t in (q.get('specs', '') + ',' + q.get('usages', '')).lower().replace(' ', '').split(','):
            t = ALIASES.get(t, t)
            if (t in SPECS or t in USAGES) and t not in tokens:
                tokens.append(t)
        if form is not None:
            try:
                f = json.loads(form['filters'])
                assert isinstance(f, dict)
            except (KeyError, ValueError, AssertionError):
                raise BadRequest('form field filters must hold a JSON object')
            group = [d for d in group if all(self.passes(d, k, v) for k, v in f.items())]
        ranked = sorted(((self.specscore(d, tokens or SPECS), d) for d in group), key=lambda p: (-round(p[0], 6), int(p[1]['id'])))
        return [dict(self.card(d), specscore='%.2f' % s) for s, d in ranked] or ([[]] if form is not None else [])

    def passes(self, d, key, wanted):
        if isinstance(wanted, list):  # JSONObject.accumulate makes a key sent twice an array
            return all(self.passes(d, key, w) for w in wanted)
        wanted = str(wanted).strip()
        if key in RANGE_FILTERS:
            try:
                ends = [float(x) for x in wanted.split(',')]
            except ValueError:
                raise BadRequest('%s: %r is not "min,max"' % (key, wanted))
            lo, hi, v = min(ends), max(ends), num(d.get(key))
            if key == 'device_price':
                v = self.min_price(d)
            elif key == 'cpu_clock_mhz':  # GHz pins x 1024 against the data's MHz
                lo, hi = lo / 1.024, hi / 1.024
            return v is not None and lo - 1e-6 <= v <= hi + 1e-6
        if key not in LISTS:
            return True  # a key this stand-in does not know restricts nothing
        have = d.get(key)
        if key in ('display_hor_res', 'display_ver_res'):  # the app splits "AxB (label)": either side fits
            have = [d.get('display_hor_res'), d.get('display_ver_res')]
        have = [text(x).lower() for x in (have if isinstance(have, list) else [] if have is None else [have])]
        if key in MULTI_FILTERS:
            return all(w.strip().lower() in have for w in wanted.split(',') if w.strip())
        return any(wanted.lower() == h or (num(h) is not None and num(h) == num(wanted)) for h in have)

    def filter_fields(self, q):
        group, out = self.group(q), {}
        for k in RANGES:
            vals = [v for v in (self.min_price(d) if k == 'device_price' else num(d.get(k)) for d in group) if v is not None] or [0]
            lo, hi = min(vals), max(vals)
            if k == 'cpu_clock_mhz':  # whole GHz: the app sends Integer.valueOf(pin) * 1024
                lo, hi = lo / 1000, hi / 1000
            if k in ('cpu_clock_mhz', 'device_price'):
                lo, hi = math.floor(lo), math.ceil(hi)
            out[k] = {'min': fmt(lo), 'max': fmt(hi)}
        for k in LISTS:
            vals = set()
            for d in group:
                vals.update(text(x) for x in d[k]) if isinstance(d.get(k), list) else vals.add(shown(d, k))
            vals -= {'', None}
            out[k] = sorted(vals, key=lambda v: (0, num(v), '') if num(v) is not None else (1, 0, v.lower()))
        return [out]

    def details(self, q):  # a picked reference comes with the first device's brand/model: the id wins
        d = next((d for d in self.devices if d['id'] == q.get('id', '').strip()), None) or next(
            (d for d in self.devices if (slug(d['brand']), slug(d['model'])) == (slug(q.get('brand', '')), slug(q.get('model', '')))), None)
        if d is None:
            raise BadRequest('no such device')
        refs = [{'id': r['id'], 'referencia': r['reference'], 'otros1': '%s GB / %s GB' % (shown(r, 'ram_capacity'), shown(r, 'rom_capacity')),
                 'otros2': r.get('color', ''), 'otros3': r.get('region', '')} for r in self.devices if r['family'] == d['family']]
        ext = {'_'.join(w.capitalize() for w in k.split('_')): text(shown(d, k)) + UNITS.get(k, '')
               for k in sorted(set(RANGES + LISTS) - {'device_price', 'brand'}) if k in d}
        return [dict(self.card(d, 'reference'), specscore='%.2f' % self.specscore(d), references=refs, extended_info=ext)]

    def favourites(self, q):
        by_id = {d['id']: d for d in self.devices}
        return [self.card(by_id[i]) for i in dict.fromkeys(i.strip() for i in q.get('ids', '').split(',')) if i in by_id]

    def posts_of(self, q):
        cat, lang = q.get('category', ''), q.get('language', '').lower()
        if cat not in CATEGORIES or lang not in LANGUAGES:
            raise BadRequest('category must be one of %s and language one of %s' % (CATEGORIES, LANGUAGES))
        out = []
        for p in sorted((p for p in self.posts if (p['category'], p['language']) == (cat, lang)),
                        key=lambda p: (p['date'], int(p['id'])), reverse=True):
            words = unicodedata.normalize('NFKD', p['title']).encode('ascii', 'ignore').decode().lower()
            url = 'https://productrank.example/%s/%s/%s' % (lang, cat, '-'.join(re.findall('[a-z0-9]+', words)))
            img = 'https://images.example/img/posts/' + p['image']
            out.append(dict({k: p[k] for k in ('id', 'title', 'author_id', 'tags', 'description', 'date')}, url=url, lastmod=p.get('lastmod', p['date']),
                            featured_image=img, section=cat, parent_id='0', language=lang,
                            content='<img alt="%s" src="%s"/><p>%s</p>' % (p['title'], img, p['text'].replace('{url}', url))))
        return out


def png(name, size=48):  # a plain square, its colour taken from the name
    c = zlib.crc32(name.encode('utf-8'))
    chunk = lambda t, b: struct.pack('>I', len(b)) + t + b + struct.pack('>I', zlib.crc32(t + b))
    row = b'\x00' + bytes((0x40 | c >> 16 & 0xff, 0x40 | c >> 8 & 0xff, 0x40 | c & 0xff)) * size
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(row * size)) + chunk(b'IEND', b''))


class Handler(BaseHTTPRequestHandler):
    server_version = 'StandIn/1.0'

    def parse_request(self):  # typed text goes unencoded into some URLs: rejoin the split line
        w = self.raw_requestline.rstrip(b'\r\n').split(b' ')
        if len(w) > 3 and w[-1].startswith(b'HTTP/'):
            self.raw_requestline = b' '.join([w[0], b'%20'.join(w[1:-1]), w[-1]]) + b'\r\n'
        return super().parse_request()

    def do_GET(self):
        self.route()

    do_POST = do_GET

    def route(self):
        st, parts = self.server.store, urlsplit(self.path)
        path = parts.path.rstrip('/') or '/'
        q = {k: v[-1] for k, v in parse_qs(parts.query.encode('latin-1', 'replace').decode('utf-8', 'replace'),
                                           keep_blank_values=True).items()}
        if path.startswith('/img/'):
            return self.reply(200, png(path), 'image/png')
        fn = {('GET', '/search'): st.search, ('GET', '/top'): st.top, ('POST', '/top'): lambda q: st.top(q, self.form()),
              ('GET', '/filter-fields'): st.filter_fields, ('GET', '/details'): st.details,
              ('GET', '/favourites'): st.favourites, ('GET', '/posts'): st.posts_of}.get((self.command, path))
        if fn is None:
            return self.json(404, {'status': 'error', 'message': 'no such path', 'data': []})
        try:
            self.json(200, {'status': 'success', 'data': fn(q)})
        except BadRequest as e:
            self.json(200, {'status': 'error', 'message': str(e), 'data': []})

    def form(self):  # Volley's form body: filters=<JSON object text>
        body = self.rfile.read(int(self.headers.get('Content-Length') or 0)).decode('utf-8', 'replace')
        return {k: v[-1] for k, v in parse_qs(body, keep_blank_values=True).items()}

    def json(self, code, obj):
        self.reply(code, json.dumps(obj).encode('ascii'), 'application/json; charset=utf-8')

    def reply(self, code, body, ctype):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, f, *args):
        sys.stderr.write('stand-in %s %s\n' % (self.address_string(), f % args))


class Server(ThreadingHTTPServer):
    daemon_threads, allow_reuse_address, ctx = True, True, None

    def finish_request(self, request, client_address):  # TLS handshake in the request's own thread
        if self.ctx:
            request.settimeout(30)
            try:
                request = self.ctx.wrap_socket(request, server_side=True)
            except (ssl.SSLError, OSError):
                return
        try:
            self.RequestHandlerClass(request, client_address, self)
        finally:
            request.close()


def main():
    ap = argparse.ArgumentParser(description="Stand-in for the app's web API (not the real service).")
    ap.add_argument('--host', default='127.0.0.1')
    ap.add_argument('--port', type=int, default=443)
    ap.add_argument('--cert')
    ap.add_argument('--key')
    ap.add_argument('--data', default=os.path.join(os.path.dirname(os.path.abspath(__file__)), 'data'))
    a = ap.parse_args()
    srv = Server((a.host, a.port), Handler)
    srv.store = Store(a.data)
    if a.cert:
        srv.ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
        srv.ctx.load_cert_chain(a.cert, a.key)
    print('stand-in web API on %s://%s:%d' % ('https' if a.cert else 'http', a.host, a.port), file=sys.stderr, flush=True)
    try:
        srv.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
